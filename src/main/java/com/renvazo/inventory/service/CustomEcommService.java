/*
 * Shared base for inventory services that makes validation failures surface as the inventory
 * module's own exception type.
 */
package com.renvazo.inventory.service;

import com.renvazo.core.EcommService;
import com.renvazo.inventory.exception.InventoryValidateException;

import org.springframework.core.MethodParameter;
import org.springframework.validation.BindingResult;

public interface CustomEcommService<I, O> extends EcommService<I, O> {

	/**
	 * Builds and returns the exception without throwing it.
	 */
	default Exception getValidateException(MethodParameter methodParameter, BindingResult bindingResult) {
		return new InventoryValidateException(methodParameter, bindingResult);
	}
}
