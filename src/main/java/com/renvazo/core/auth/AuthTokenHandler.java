/*
 * Verifies HMAC-signed JWTs with the configured secret and maps their claims to an
 * AuthenticationToken. It also reads the current request's authentication, via AuthTokenUtil, for
 * user, business, super-admin and role queries. Verification returns null instead of throwing for
 * a bad token, so callers treat null as unauthenticated.
 */
package com.renvazo.core.auth;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvazo.core.properties.AuthorizationProperties;
import com.renvazo.core.util.AuthTokenUtil;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Verifies authorization tokens and reads the current one
 */
@Component
public class AuthTokenHandler {

	/**
	 * Used here only to convert the authorities claim into typed objects.
	 */
	private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

	@Autowired
	private AuthorizationProperties authProps;

	/**
	 * Reads a token signed with the configured secret
	 *
	 * @param token - the token
	 * @param businessId - the business the token must belong to, or null for any
	 * @return the authentication, or null if the token is invalid, expired or of another business
	 */
	public AuthenticationToken getAuthenticationToken(String token, Long businessId) {
		try {
			// The secret must be at least 32 UTF-8 bytes for hmacShaKeyFor; a shorter one throws a
			// JwtException, caught below, so every token reads as invalid. parseClaimsJws checks
			// the signature and expiry.
			Claims claims = Jwts.parserBuilder()
					.setSigningKey(Keys.hmacShaKeyFor(authProps.getSecret().getBytes(StandardCharsets.UTF_8))).build()
					.parseClaimsJws(token).getBody();
			Long tokenBusinessId = claims.get("businessId", Long.class);
			// When a business is requested, a token of another business, or one with no businessId
			// claim, gives null. A null request skips this check.
			if (businessId != null && !businessId.equals(tokenBusinessId)) {
				return null;
			}
			// A missing authorities claim becomes an empty array, giving a token with no
			// authorities. Malformed entries make convertValue throw IllegalArgumentException,
			// handled below.
			AuthGrantedAuthority[] authorities = OBJECT_MAPPER.convertValue(
					claims.getOrDefault("authorities", Collections.emptyList()), AuthGrantedAuthority[].class);
			// superAdmin is true only when the claim is exactly Boolean true; a missing claim
			// gives false.
			return new AuthenticationToken(claims.getSubject(), token, claims.get("actingUserId", String.class),
					tokenBusinessId, Boolean.TRUE.equals(claims.get("superAdmin", Boolean.class)), Arrays.asList(authorities));
		} catch (JwtException | IllegalArgumentException e) {
			// A bad signature, an expired or malformed token, a null or empty token string and
			// conversion failures all end here.
			return null;
		}
	}

	public Long getUserId() {
		AuthenticationToken authentication = AuthTokenUtil.getAuthentication();
		// The subject must be a decimal number; otherwise Long.valueOf throws
		// NumberFormatException.
		return authentication == null ? null : Long.valueOf((String) authentication.getPrincipal());
	}

	public static Long getBusinessId() {
		AuthenticationToken authentication = AuthTokenUtil.getAuthentication();
		return authentication == null ? null : authentication.getBusinessId();
	}

	public boolean isSuperAdmin() {
		AuthenticationToken authentication = AuthTokenUtil.getAuthentication();
		return authentication != null && authentication.isSuperAdmin();
	}

	/**
	 * Super admins always pass; a null service or collectionId matches any authority.
	 */
	public boolean hasRoleForServiceAndCollection(String role, String service, Long collectionId) {
		AuthenticationToken authentication = AuthTokenUtil.getAuthentication();
		return authentication != null && authentication.holds(AuthGrantedAuthority::getRoles, role, service, collectionId);
	}
}
