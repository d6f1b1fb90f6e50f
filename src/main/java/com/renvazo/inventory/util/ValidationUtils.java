/*
 * Records Spring validation errors with localized messages and turns collected errors into
 * response models. The reject methods read a field through Errors, build a message key from the
 * ValidationCode with getConstraintMessageCode unless a key is given, resolve it via MessageUtils,
 * and call rejectValue with the code's value. getFieldErrors and getGlobalErrors later map the
 * recorded FieldError and ObjectError entries into ValidationFieldErrorModel and
 * ValidationGlobalErrorModel arrays.
 */
package com.renvazo.inventory.util;

import com.renvazo.core.util.CastUtil;
import com.renvazo.core.validation.InputModel;
import com.renvazo.inventory.exception.InventoryValidateException;
import com.renvazo.inventory.validation.constraints.ValidationCode;
import com.renvazo.inventory.validation.custom.ValidationFieldErrorModel;
import com.renvazo.inventory.validation.custom.ValidationGlobalErrorModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.context.MessageSource;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.BindingResult;
import org.springframework.validation.Errors;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;

/**
 * Validation Utility class.
 */
public final class ValidationUtils {

    /**
     * Convert spring {@link FieldError} to {@link ValidationFieldErrorModel}.
     *
     * @param fieldErrors list of {@link FieldError}
     * @return array of {@link ValidationFieldErrorModel}
     */
    public static ValidationFieldErrorModel[] getFieldErrors(List<FieldError> fieldErrors) {
        ValidationFieldErrorModel[] validationFieldErrorsArr = null;
        // A null or empty list gives null, not an empty array, so callers must check for null.
        if (fieldErrors != null && !fieldErrors.isEmpty()) {
            List<ValidationFieldErrorModel> validationFieldErrors = new ArrayList<>();
            for (FieldError fieldError : fieldErrors) {
                // The rejected value goes through getSerializedValue so the model holds a string,
                // and the message is the default message set at rejection time, which the reject
                // methods below fill with already-localized text.
                validationFieldErrors.add((new ValidationFieldErrorModel()).setField(fieldError.getField()).setCode(fieldError.getCode())
                        .setRejectedValue(getSerializedValue(fieldError.getRejectedValue())).setMessage(fieldError.getDefaultMessage()));
            }
            validationFieldErrorsArr = validationFieldErrors.toArray(new ValidationFieldErrorModel[validationFieldErrors.size()]);
        }
        return validationFieldErrorsArr;
    }

    /**
     * Convert spring {@link ObjectError} to {@link ValidationGlobalErrorModel}.
     *
     * @param globalErrors list of {@link ObjectError}
     * @return array of {@link ValidationGlobalErrorModel}
     */
    public static ValidationGlobalErrorModel[] getGlobalErrors(List<ObjectError> globalErrors) {
        ValidationGlobalErrorModel[] validationGlobalErrorsArr = null;
        // Same null-for-empty rule; global errors carry no field or rejected value, only a code
        // and a message.
        if (globalErrors != null && !globalErrors.isEmpty()) {
            List<ValidationGlobalErrorModel> validationGlobalErrors = new ArrayList<>();
            for (ObjectError globalError : globalErrors) {
                validationGlobalErrors.add((new ValidationGlobalErrorModel()).setCode(globalError.getCode()).setMessage(globalError.getDefaultMessage()));
            }
            validationGlobalErrorsArr = validationGlobalErrors.toArray(new ValidationGlobalErrorModel[validationGlobalErrors.size()]);
        }
        return validationGlobalErrorsArr;
    }

    private static String getSerializedValue(Object obj) {
        String value = null;
        if (obj != null) {
            // Strings are kept out of the Serializable branch so they stay plain text; other
            // Serializable values go through CastUtil.toJSON, and anything else uses toString.
            if (obj instanceof Serializable && !(obj instanceof String)) {
                value = CastUtil.toJSON(obj);
            } else {
                value = obj.toString();
            }
        }
        return value;
    }

    public static String getConstraintMessageCode(ValidationCode code) {
        // A code whose getValue() returns v yields the key validation.constraints.v.message.
        return new StringBuilder("validation.constraints.").append(code.getValue()).append(".message").toString();
    }

    public static void rejectIfNotNull(Errors errors, String field, ValidationCode errorCode, MessageSource messageSource) {
        Object value = errors.getFieldValue(field);
        if (value != null) {
            // The default message is null, so MessageUtils uses the key itself when the source has
            // no entry; the rejected value is passed as the message argument.
            String message = MessageUtils.getLocalizedMessage(messageSource, getConstraintMessageCode(errorCode), null, value);
            errors.rejectValue(field, errorCode.getValue(), message);
        }
    }

    public static void rejectIfNull(Errors errors, String field, ValidationCode errorCode, String messageKey, MessageSource messageSource) {
        Object value = errors.getFieldValue(field);
        if (value == null) {
            if (messageKey == null) {
                messageKey = getConstraintMessageCode(errorCode);
            }
            // Here value is always null, so the message receives a null argument.
            String message = MessageUtils.getLocalizedMessage(messageSource, messageKey, null, value);
            errors.rejectValue(field, errorCode.getValue(), message);
        }
    }

    public static void rejectIfEqual(Errors errors, String field1, String field2, ValidationCode errorCode, String messageKey, MessageSource messageSource) {
        // Both fields must hold Strings or null, since the values are cast; when they are equal
        // and non-null, only field1 is rejected.
        String value1 = (String) errors.getFieldValue(field1);
        String value2 = (String) errors.getFieldValue(field2);
        if (value1 != null && value2 != null && value1.equals(value2)) {
            if (messageKey == null) {
                messageKey = getConstraintMessageCode(errorCode);
            }
            String message = MessageUtils.getLocalizedMessage(messageSource, messageKey, null, value1);
            errors.rejectValue(field1, errorCode.getValue(), message);
        }
    }

    public static void reject(Errors errors, String field, ValidationCode errorCode, String messageKey, MessageSource messageSource) {
        // Rejects unconditionally, passing the field's current value as the message argument.
        Object value = errors.getFieldValue(field);
        if (messageKey == null) {
            messageKey = getConstraintMessageCode(errorCode);
        }
        String message = MessageUtils.getLocalizedMessage(messageSource, messageKey, null, value);
        errors.rejectValue(field, errorCode.getValue(), message);
    }

    public static void throwInventoryValidateException(InputModel request, String field, ValidationCode errorCode, String messageKey, MessageSource messageSource,
            Object... values) {
        // A fresh binding result named "request" wraps the request object, so field must name a
        // readable property of it; the error is thrown at once rather than collected with others.
        BindingResult result = new BeanPropertyBindingResult(request, "request");
        if (messageKey == null) {
            messageKey = getConstraintMessageCode(errorCode);
        }
        // The caller's values fill the message placeholders, so a single value 3 is substituted
        // for {0}.
        String message = MessageUtils.getLocalizedMessage(messageSource, messageKey, null, values.clone());
        result.rejectValue(field, errorCode.getValue(), message);
        throw new InventoryValidateException(null, result);
    }

    public static void rejectIfNotZero(Errors errors, String field, ValidationCode errorCode, MessageSource messageSource) {
        // The field value must be non-null and its text must parse as a long: "0" passes, "12" is
        // rejected, and other text throws NumberFormatException.
        long value = Long.parseLong(errors.getFieldValue(field).toString());
        if (value != 0) {
            String message = MessageUtils.getLocalizedMessage(messageSource, getConstraintMessageCode(errorCode), null, value);
            errors.rejectValue(field, errorCode.getValue(), message);
        }
    }

    /**
     * Default Private constructor.
     */
    private ValidationUtils() {

        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
