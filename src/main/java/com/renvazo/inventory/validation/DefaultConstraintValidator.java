/*
 * Runs bean-validation constraints of the Default group against the incoming model, and each
 * violation lands in the supplied binding result; the class adds no checks of its own.
 */
package com.renvazo.inventory.validation;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;

import javax.validation.groups.Default;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

@Component
public class DefaultConstraintValidator implements ValidatorComponent {
	@Autowired
	private LocalValidatorFactoryBean validator;
	
	@Override
	public void preProcess(InputModel inputModel, BindingResult bindingResult) {
		// Only Default is passed, so constraints declared for any other group are not checked by
		// this component.
		validator.validate(inputModel, bindingResult, Default.class);
	}
}
