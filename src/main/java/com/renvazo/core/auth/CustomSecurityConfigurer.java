package com.renvazo.core.auth;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

/**
 * Lets a service add its own settings to the web security configuration
 */
public interface CustomSecurityConfigurer {

	void customConfigure(HttpSecurity httpSecurity);
}
