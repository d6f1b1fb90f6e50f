/*
 * Adds inventory security settings through the shared configurer hook and looks up a collection's
 * business id.
 */
package com.renvazo.inventory.security;

import com.renvazo.core.auth.CustomSecurityConfigurer;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.repository.CollectionRepository;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.stereotype.Component;

/**
 * 
 * class InventoryWebSecurityConfiguration
 *
 */
@Component
public class InventoryWebSecurityConfiguration implements CustomSecurityConfigurer {

	private static final Logger LOGGER = LoggerFactory.getLogger(InventoryWebSecurityConfiguration.class);
	
	@Autowired
	private CollectionRepository collectionRespository;	
	
	@Override
	public void customConfigure(HttpSecurity httpSecurity) {
		try {
		    // STATELESS stops Spring Security from creating or using an HTTP session, so no
		    // security context carries over between requests.
		    httpSecurity.sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS);
		} catch (Exception e) {
			// Errors are logged and swallowed, so startup continues without the stateless policy.
			LOGGER.error("spring security exception occurred", e);
		}
	}
	
	/**
	 * Returns the business id, or null when no collection has that id; findById serves it from
	 * collectionCache under COL-ID_<id> when an entry is present.
	 */
	public Long getBusinessId(Long collectionId) {
		Optional<Collection> collection = collectionRespository.findById(collectionId);
		if(collection.isPresent()) {
			return collection.get().getBusinessId();
		}
		return null;
	}

}
