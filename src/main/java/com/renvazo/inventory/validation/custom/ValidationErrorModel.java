package com.renvazo.inventory.validation.custom;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Model used to return a list of custom validation errors.
 *
 */
@ApiModel(value = "ValidationErrorModel", description = "This model contains the details of the validation errors.")
public class ValidationErrorModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * NON_NULL drops the key entirely when the array is null. An empty array is still written as
	 * [].
	 */
	@ApiModelProperty(value = "${ValidationErrorModel.fieldErrors.ApiModelProperty.value}", readOnly = true)
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private ValidationFieldErrorModel[] fieldErrors;

	@ApiModelProperty(value = "${ValidationErrorModel.globalErrors.ApiModelProperty.value}", readOnly = true)
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private ValidationGlobalErrorModel[] globalErrors;

	/**
	 * Gets validation field errors.
	 *
	 * @return the custom validation field errors
	 */
	public ValidationFieldErrorModel[] getFieldErrors() {
		// Returns the stored array, which is null until setFieldErrors is called.
		return this.fieldErrors;
	}

	/**
	 * Gets validation global errors.
	 *
	 * @return the custom validation global errors
	 */
	public ValidationGlobalErrorModel[] getGlobalErrors() {
		return this.globalErrors;
	}

	/**
	 * Sets validation field errors.
	 *
	 * @param fieldErrors the custom validation field errors
	 * @return the updated ValidationErrorModel
	 */
	public ValidationErrorModel setFieldErrors(final ValidationFieldErrorModel[] fieldErrors) {
		// Stores the caller's array itself, not a copy, so later changes to that array show up in
		// the model. Returns this for chaining.
		this.fieldErrors = fieldErrors;
		return this;
	}

	/**
	 * Sets validation global errors.
	 *
	 * @param globalErrors the custom global validation errors
	 * @return the updated ValidationErrorModel
	 */
	public ValidationErrorModel setGlobalErrors(final ValidationGlobalErrorModel[] globalErrors) {
		this.globalErrors = globalErrors;
		return this;
	}

}
