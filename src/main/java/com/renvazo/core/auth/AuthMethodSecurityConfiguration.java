/*
 * Enables @PreAuthorize and @PostAuthorize and replaces the default expression root with one that
 * adds service, collection and business checks against AuthenticationToken. The handler builds a
 * new root for each secured call. Each custom check reads the current authentication and returns
 * false when it is not an AuthenticationToken; otherwise it asks the token, which passes super
 * admins.
 */
package com.renvazo.core.auth;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.expression.SecurityExpressionRoot;
import org.springframework.security.access.expression.method.DefaultMethodSecurityExpressionHandler;
import org.springframework.security.access.expression.method.MethodSecurityExpressionHandler;
import org.springframework.security.access.expression.method.MethodSecurityExpressionOperations;
import org.springframework.security.authentication.AuthenticationTrustResolverImpl;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.method.configuration.GlobalMethodSecurityConfiguration;
import org.springframework.security.core.Authentication;

/**
 * Method security with the privilege and role checks of the authorization token
 */
@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class AuthMethodSecurityConfiguration extends GlobalMethodSecurityConfiguration {

	@Override
	protected MethodSecurityExpressionHandler createExpressionHandler() {
		// The anonymous subclass overrides only root creation; everything else keeps the default
		// handler's behavior.
		return new DefaultMethodSecurityExpressionHandler() {
			@Override
			protected MethodSecurityExpressionOperations createSecurityExpressionRoot(Authentication authentication,
					MethodInvocation invocation) {
				AuthSecurityExpressionRoot root = new AuthSecurityExpressionRoot(authentication);
				// Records the secured bean, so expressions can reach it through getThis.
				root.setThis(invocation.getThis());
				// Supplies the resolver that isAnonymous, isRememberMe and isFullyAuthenticated
				// consult; the root gets none otherwise.
				root.setTrustResolver(new AuthenticationTrustResolverImpl());
				return root;
			}
		};
	}

	/**
	 * Expression root of the <code>@PreAuthorize</code> checks
	 */
	public static class AuthSecurityExpressionRoot extends SecurityExpressionRoot implements MethodSecurityExpressionOperations {

		/**
		 * Set and read by the framework while evaluating filter expressions.
		 */
		private Object filterObject;

		/**
		 * Set by the framework before post-invocation expressions run, so they can inspect the
		 * method's result.
		 */
		private Object returnObject;

		private Object target;

		public AuthSecurityExpressionRoot(Authentication authentication) {
			super(authentication);
		}

		/**
		 * True for a super admin, or when an authority for this service and collection lists the
		 * privilege. A null service or collectionId matches any.
		 */
		public boolean hasPrivilegeForServiceAndCollection(String privilege, String service, Long collectionId) {
			AuthenticationToken token = getToken();
			return token != null && token.holds(AuthGrantedAuthority::getPrivileges, privilege, service, collectionId);
		}

		public boolean hasRoleForServiceAndCollection(String role, String service, Long collectionId) {
			AuthenticationToken token = getToken();
			return token != null && token.holds(AuthGrantedAuthority::getRoles, role, service, collectionId);
		}

		/**
		 * Because && binds tighter than ||, this reads superAdmin || (same business && privilege
		 * held). The privilege may come from any service or collection. For a non-super-admin,
		 * businessId must be non-null, since equals is called on it.
		 */
		public boolean hasPrivilegeForBusinessById(String privilege, Long businessId) {
			AuthenticationToken token = getToken();
			return token != null && (token.isSuperAdmin() || businessId.equals(token.getBusinessId())
					&& token.holds(AuthGrantedAuthority::getPrivileges, privilege, null, null));
		}

		private AuthenticationToken getToken() {
			// Anonymous or other authentication types give null, which makes every check above
			// return false.
			return getAuthentication() instanceof AuthenticationToken ? (AuthenticationToken) getAuthentication() : null;
		}

		@Override
		public void setFilterObject(Object filterObject) {
			this.filterObject = filterObject;
		}

		@Override
		public Object getFilterObject() {
			return filterObject;
		}

		@Override
		public void setReturnObject(Object returnObject) {
			this.returnObject = returnObject;
		}

		@Override
		public Object getReturnObject() {
			return returnObject;
		}

		void setThis(Object target) {
			this.target = target;
		}

		@Override
		public Object getThis() {
			return target;
		}
	}
}
