package com.renvazo.inventory.validation.custom;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Global level validation error details model used to return a list of custom
 * validation errors.
 *
 */
@ApiModel(value = "ValidationGlobalErrorModel", description = "This model contains the details of the global validation errors, such as null pointer exception.")
public class ValidationGlobalErrorModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A global error has no field or rejected value, only a code and a message. Both stay null
     * until set.
     */
    @ApiModelProperty(value = "${ValidationGlobalErrorModel.code.ApiModelProperty.value}", readOnly = true)
    private String            code;

    /**
     * No JsonInclude rule here, so this class itself does not drop a null code or message from
     * output.
     */
    @ApiModelProperty(value = "${ValidationGlobalErrorModel.message.ApiModelProperty.value}", readOnly = true)
    private String            message;

    /**
     * Gets the error code of the global validation error.
     *
     * @return the error code of the global validation error
     */
    public String getCode() {
        return this.code;
    }

    /**
     * Gets the error message of the global validation error.
     *
     * @return the error message of the global validation error
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Sets the error code of the global validation error.
     *
     * @param code the error code
     * @return the updated ValidationGlobalErrorModel
     */
    public ValidationGlobalErrorModel setCode(final String code) {
        // Returns this so code and message can be set in one chain.
        this.code = code;
        return this;
    }

    /**
     * Sets the error message of the global validation error.
     *
     * @param message the error message
     * @return the updated ValidationGlobalErrorModel
     */
    public ValidationGlobalErrorModel setMessage(final String message) {
        this.message = message;
        return this;
    }

}
