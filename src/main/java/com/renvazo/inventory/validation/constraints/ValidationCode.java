/*
 * Lists the codes used when rejecting fields, each paired with a fixed string from getValue, such
 * as ReadOnly for READ_ONLY.
 */
package com.renvazo.inventory.validation.constraints;

public enum ValidationCode {

    NOT_UPDATABLE("NotUpdatable"),
    READ_ONLY("ReadOnly"),
    NOT_EQUAL("NotEqual"),
    INVALID("Invalid"),
    NOT_NULL("NotNull"),
    REQUIRED("Required");

    private final String value;

    private ValidationCode(final String code) {
        this.value = code;
    }

    public String getValue() {
        return this.value;
    }

}
