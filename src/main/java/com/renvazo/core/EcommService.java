/*
 * Contract of a service that turns an input into an output. getValidator supplies the checks for a
 * given input, process does the work, and getValidateException builds the exception thrown when
 * the checks record errors.
 */
package com.renvazo.core;

import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.List;

import org.springframework.core.MethodParameter;
import org.springframework.validation.BindingResult;

/**
 * Service contract: the validators of a request, then its processing
 */
public interface EcommService<I, O> {

	O process(I input);

	List<ValidatorComponent> getValidator(I input);

	/**
	 * By default the errors are wrapped in a ValidateException, and an implementation may override
	 * this to throw another type.
	 */
	default Exception getValidateException(MethodParameter methodParameter, BindingResult bindingResult) {
		return new ValidateException(methodParameter, bindingResult);
	}
}
