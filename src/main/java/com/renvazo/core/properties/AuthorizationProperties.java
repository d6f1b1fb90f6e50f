package com.renvazo.core.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Authorization token settings: the header that carries the token and the secret that signs it
 */
@Component
@ConfigurationProperties(prefix = "renvazo.authorization")
public class AuthorizationProperties {

	private String authHeader;

	private String secret;

	public String getAuthHeader() {
		return authHeader;
	}

	public void setAuthHeader(String authHeader) {
		this.authHeader = authHeader;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}
}
