package com.renvazo.core.auth;

import java.util.List;
import java.util.function.Function;

import org.springframework.security.authentication.AbstractAuthenticationToken;

/**
 * An authentication read from a valid authorization token
 */
public class AuthenticationToken extends AbstractAuthenticationToken {

	private static final long serialVersionUID = 1L;

	private final String userId;

	private final String token;

	private final String actinguserid;

	private final Long businessId;

	private final boolean superAdmin;

	public AuthenticationToken(String userId, String token, String actinguserid, Long businessId, boolean superAdmin,
			List<AuthGrantedAuthority> authorities) {
		super(authorities);
		this.userId = userId;
		this.token = token;
		this.actinguserid = actinguserid;
		this.businessId = businessId;
		this.superAdmin = superAdmin;
		setAuthenticated(true);
	}

	/**
	 * Checks whether the token is a super admin's or an authority of the service and collection holds the grant
	 *
	 * @param grants - the roles or the privileges of an authority
	 * @param grant - the role or privilege
	 * @param service - the service, or null for any
	 * @param collectionId - the collection, or null for any
	 * @return true if the grant is held
	 */
	public boolean holds(Function<AuthGrantedAuthority, List<String>> grants, String grant, String service, Long collectionId) {
		return superAdmin || getAuthorities().stream().map(AuthGrantedAuthority.class::cast)
				.anyMatch(authority -> (service == null || service.equals(authority.getService()))
						&& (collectionId == null || collectionId.equals(authority.getCollectionId()))
						&& grants.apply(authority) != null && grants.apply(authority).contains(grant));
	}

	@Override
	public Object getCredentials() {
		return token;
	}

	@Override
	public Object getPrincipal() {
		return userId;
	}

	public String getActinguserid() {
		return actinguserid;
	}

	public Long getBusinessId() {
		return businessId;
	}

	public boolean isSuperAdmin() {
		return superAdmin;
	}
}
