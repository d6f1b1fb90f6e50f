/*
 * Reports a failed validation by holding the Spring method parameter that was checked and the
 * binding result with its errors, and passes no message to the parent exception.
 */
package com.renvazo.inventory.exception;

import com.renvazo.core.ECommerceException;

import org.springframework.core.MethodParameter;
import org.springframework.validation.BindingResult;

public class InventoryValidateException extends ECommerceException {

	private static final long serialVersionUID = -1800237265898207567L;
	
	/**
	 * Both fields are transient, so they are lost if the exception is serialized.
	 */
	private final transient MethodParameter parameter;
	private final transient BindingResult bindingResult;

	public InventoryValidateException(MethodParameter parameter, BindingResult bindingResult) {
		super(null);
		this.parameter = parameter;
		this.bindingResult = bindingResult;
	}

	public MethodParameter getParameter() {
		return parameter;
	}

	public BindingResult getBindingResult() {
		return bindingResult;
	}
		
}
