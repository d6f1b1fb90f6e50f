/*
 * Static access to the current thread's security context, returning the authentication only when
 * it is an AuthenticationToken.
 */
package com.renvazo.core.util;

import com.renvazo.core.auth.AuthenticationToken;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Reads the authentication of the current request
 */
public final class AuthTokenUtil {

	public static AuthenticationToken getAuthentication() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		// Anonymous, missing or other authentication types give null, so callers must check for
		// null.
		return authentication instanceof AuthenticationToken ? (AuthenticationToken) authentication : null;
	}

	private AuthTokenUtil() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
