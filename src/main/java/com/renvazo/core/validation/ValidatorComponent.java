package com.renvazo.core.validation;

import org.springframework.validation.BindingResult;

/**
 * Validator of a service request
 */
public interface ValidatorComponent {

	void preProcess(InputModel inputModel, BindingResult bindingResult);
}
