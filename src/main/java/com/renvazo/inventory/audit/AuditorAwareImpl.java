/*
 * Gives Spring Data JPA auditing the current auditor, which is the user ID taken from the injected
 * auth token handler.
 */
package com.renvazo.inventory.audit;

import com.renvazo.core.auth.AuthTokenHandler;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.AuditorAware;
import org.springframework.data.jpa.repository.config.EnableJpaAuditing;
import org.springframework.stereotype.Component;

@Component
@EnableJpaAuditing
public class AuditorAwareImpl  implements AuditorAware<String> {
	@Autowired
	private AuthTokenHandler authTokenHandler;
	
	public Optional<String> getCurrentAuditor() {
		
        // The ID is converted to text to fit the String auditor type.
        return Optional.of(String.valueOf(authTokenHandler.getUserId()));
    }

}
