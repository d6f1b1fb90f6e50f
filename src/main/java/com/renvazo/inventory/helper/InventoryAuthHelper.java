/*
 * Answers authorization questions for the inventory service: a static lookup of the current
 * authentication from Spring Security's context that hides anonymous users, and instance checks
 * that hand off to AuthTokenHandler for super-admin status and for holding an admin role on a
 * given collection. The admin role names come from the property
 * renvazo.inventory.authorization.adminRoles as a string array.
 */
package com.renvazo.inventory.helper;

import com.renvazo.core.auth.AuthGrantedAuthority;
import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.auth.CustomSecurityConfigurer;
import com.renvazo.core.properties.AuthorizationProperties;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

@Component
public class InventoryAuthHelper {
	
	private static final String ROLE_ANONYMOUS = "ROLE_ANONYMOUS";
		
	@Value("${renvazo.inventory.authorization.adminRoles}")
	private String[] adminRoles;
	
	@Autowired
	public CustomSecurityConfigurer customSecurityConfigurer;
	
	@Autowired
	public AuthTokenHandler authTokenHandler;

	@Autowired
	protected AuthorizationProperties authProps;

	protected InventoryAuthHelper() {
	}

	public static Authentication getAuth() {
		final Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		// Returns null when there is no authentication, its authorities are null, or it carries
		// ROLE_ANONYMOUS, so callers treat an anonymous token the same as no login.
		if(authentication == null || authentication.getAuthorities() == null || authentication.getAuthorities().contains(new SimpleGrantedAuthority(ROLE_ANONYMOUS))) {
			return null;
		}
		return authentication;
	}

	public final boolean isSuperAdmin() {
		return authTokenHandler.isSuperAdmin();
	}
	
	public final boolean hasAdminRoleForCollection(final Long collectionId) {
		boolean hasAccess = false;
		// Stops at the first configured role that grants access to the inventory service for the
		// collection; an empty role array gives false.
		for (String role : adminRoles) {
			if (authTokenHandler.hasRoleForServiceAndCollection(role, "inventory", collectionId)) {
				hasAccess = true;
				break;
			}
		}
		return hasAccess;
	}
 
	public boolean isAuthorityHasRoles(List<AuthGrantedAuthority> authorities) {
		// Returns true when the list is empty, its first authority is null, or that authority has
		// no roles; only the first element is checked.
		return authorities.isEmpty() || authorities.get(0) == null || authorities.get(0).getRoles() == null || authorities.get(0).getRoles().isEmpty();
	}
}
