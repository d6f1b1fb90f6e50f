/*
 * Extends the service response with an optional ValidationErrorModel, so a validation failure can
 * carry details alongside the code, message and status built from a ResponseCode.
 */
package com.renvazo.inventory.model.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.validation.custom.ValidationErrorModel;

import io.swagger.annotations.ApiModelProperty;

public class ValidationResponse extends InventoryServiceResponse {

    private static final long serialVersionUID = 1L;

    /**
     * NON_NULL omits the field from the JSON when no errors were set, as happens after the
     * no-argument constructor.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @ApiModelProperty(value = "${ValidationResponse.validationErrors.ApiModelProperty.value}", required = false, readOnly = true)
    private ValidationErrorModel validationErrors;

    public ValidationResponse() {
    }

    public ValidationResponse(ResponseCode responseCode, String responseMessage, ValidationErrorModel validationErrors) {
        super(responseCode, responseMessage);
        this.validationErrors = validationErrors;
    }

    public ValidationErrorModel getValidationErrors() {
        return validationErrors;
    }

    /**
     * Unlike the fluent setters in the request models, this returns void and cannot be chained.
     */
    public void setValidationErrors(ValidationErrorModel validationErrors) {
        this.validationErrors = validationErrors;
    }

}
