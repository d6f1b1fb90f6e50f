package com.renvazo.inventory.validation.custom;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Field level validation error details model used to return a list of custom
 * validation errors.
 *
 */
@ApiModel(value = "ValidationFieldErrorModel", description = "This model contains the details of the field validation errors.")
public class ValidationFieldErrorModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * These fields carry no JsonInclude rule, unlike the arrays in ValidationErrorModel, so
     * nothing in this class drops null fields from output.
     */
    @ApiModelProperty(value = "${ValidationFieldErrorModel.field.ApiModelProperty.value}", readOnly = true)
    private String            field;

    /**
     * code is free text. Nothing here ties it to the ValidationCode values.
     */
    @ApiModelProperty(value = "${ValidationFieldErrorModel.code.ApiModelProperty.value}", readOnly = true)
    private String            code;

    /**
     * rejectedValue is a String, so a caller must turn non-text values into text before setting
     * it. Null stays null.
     */
    @ApiModelProperty(value = "${ValidationFieldErrorModel.rejectedValue.ApiModelProperty.value}", readOnly = true)
    private String            rejectedValue;

    /**
     * message is stored as given. This model does no lookup or formatting.
     */
    @ApiModelProperty(value = "${ValidationFieldErrorModel.message.ApiModelProperty.value}", readOnly = true)
    private String            message;

    /**
     * Gets the input parameter name that had the validation error.
     *
     * @return the input parameter name that had the validation error
     */
    public String getField() {
        return this.field;
    }

    /**
     * Gets the error code for the input parameter that had the validation error.
     *
     * @return the error code for the input parameter that had the validation error
     */
    public String getCode() {
        return this.code;
    }

    /**
     * Gets the value for the input parameter that had the validation error.
     *
     * @return the value for the input parameter that had the validation error
     */
    public String getRejectedValue() {
        return this.rejectedValue;
    }

    /**
     * Gets the error message for the input parameter that had the validation error.
     *
     * @return the error message for the input parameter that had the validation
     *         error
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Sets the input parameter name that had the validation error.
     *
     * @param field the input parameter name
     * @return the updated ValidationFieldErrorModel
     */
    public ValidationFieldErrorModel setField(final String field) {
        // Setters return this so one error can be built in a single chain, e.g. new
        // ValidationFieldErrorModel().setField("transaction.toBinName").setCode("NotNull").
        this.field = field;
        return this;
    }

    /**
     * Sets the error code for the input parameter that had the validation error.
     *
     * @param code the error code
     * @return the updated ValidationFieldErrorModel
     */
    public ValidationFieldErrorModel setCode(final String code) {
        this.code = code;
        return this;
    }

    /**
     * Sets the value for the input parameter that had the validation error.
     *
     * @param rejectedValue the rejected value
     * @return the updated ValidationFieldErrorModel
     */
    public ValidationFieldErrorModel setRejectedValue(final String rejectedValue) {
        this.rejectedValue = rejectedValue;
        return this;
    }

    /**
     * Sets the error message for the input parameter that had the validation error.
     *
     * @param message the error message
     * @return the updated ValidationFieldErrorModel
     */
    public ValidationFieldErrorModel setMessage(final String message) {
        this.message = message;
        return this;
    }
}
