/*
 * Configures the HTTP security chain. CSRF is off, and a filter placed before the
 * username-password filter turns the configured token header into an authentication. /ping and
 * /v2/api-docs are open, and other unauthenticated requests get 401. Each CustomSecurityConfigurer
 * bean then adjusts the same HttpSecurity.
 */
package com.renvazo.core.auth;

import com.renvazo.core.properties.AuthorizationProperties;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.HttpStatusEntryPoint;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

/**
 * Web security: the authorization token of each request, open ping and API docs, everything else authenticated
 */
@EnableWebSecurity
public class AuthWebSecurityConfiguration extends WebSecurityConfigurerAdapter {

	@Autowired
	private AuthorizationProperties authProps;

	@Autowired
	private AuthTokenHandler authTokenHandler;

	@Autowired
	private List<CustomSecurityConfigurer> customSecurityConfigurers;

	@Override
	protected void configure(HttpSecurity httpSecurity) throws Exception {
		httpSecurity.csrf().disable()
				.addFilterBefore((request, response, chain) -> {
					// A missing header leaves the context empty, so the request continues
					// unauthenticated and gets 401 unless its path is open.
					String token = ((HttpServletRequest) request).getHeader(authProps.getAuthHeader());
					AuthenticationToken authentication = token == null ? null
							: authTokenHandler.getAuthenticationToken(token, null);
					// An invalid token is ignored here rather than rejected; the authorization
					// rules below decide the outcome.
					if (authentication != null) {
						SecurityContextHolder.getContext().setAuthentication(authentication);
					}
					// The chain always continues, with or without a valid token.
					chain.doFilter(request, response);
				}, UsernamePasswordAuthenticationFilter.class)
				.authorizeRequests().antMatchers("/ping", "/v2/api-docs").permitAll().anyRequest().authenticated()
				.and().exceptionHandling().authenticationEntryPoint(new HttpStatusEntryPoint(HttpStatus.UNAUTHORIZED));
		// Runs after the base rules, in list order, so a service can add rules to the same
		// builder.
		for (CustomSecurityConfigurer customSecurityConfigurer : customSecurityConfigurers) {
			customSecurityConfigurer.customConfigure(httpSecurity);
		}
	}
}
