/*
 * Spring Security authority that Jackson builds from the token's claims. Field visibility ANY
 * fills the private fields directly, and unknown keys are skipped. It names a service and a
 * collection and lists the roles and privileges granted there.
 */
package com.renvazo.core.auth;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import org.springframework.security.core.GrantedAuthority;

/**
 * The roles and privileges a token grants in one collection of a service
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthGrantedAuthority implements GrantedAuthority {

	private static final long serialVersionUID = 1L;

	private String service;

	private Long collectionId;

	private List<String> roles;

	private List<String> privileges;

	@Override
	public String getAuthority() {
		// The authority string is service/collectionId, e.g. "inventory/42"; a missing part prints
		// as "null".
		return service + "/" + collectionId;
	}

	public String getService() {
		return service;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public List<String> getRoles() {
		return roles;
	}

	public List<String> getPrivileges() {
		return privileges;
	}
}
