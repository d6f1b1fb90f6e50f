/*
 * Unchecked exception holding the BindingResult with a request's validation errors.
 */
package com.renvazo.core.validation;

import com.renvazo.core.ECommerceException;

import org.springframework.core.MethodParameter;
import org.springframework.validation.BindingResult;

/**
 * Thrown when a request fails its validators
 */
public class ValidateException extends ECommerceException {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so the errors are lost if the exception is serialized.
	 */
	private final transient BindingResult bindingResult;

	public ValidateException(MethodParameter parameter, BindingResult bindingResult) {
		// Sets a null code; the method parameter is accepted but not stored.
		super(null);
		this.bindingResult = bindingResult;
	}

	public BindingResult getBindingResult() {
		return bindingResult;
	}
}
