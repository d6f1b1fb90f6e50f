/*
 * Documents the validation error body for Swagger; it adds no fields to the inherited code and
 * message.
 */
package com.renvazo.core.validation;

import com.renvazo.core.ResponseModel;

import io.swagger.annotations.ApiModel;

/**
 * Swagger model of a validation error body
 */
@ApiModel(value = "ValidationErrorResponse", description = "The response code and message of a request with invalid values.")
public class ValidationErrorResponse extends ResponseModel {

	private static final long serialVersionUID = 1L;
}
