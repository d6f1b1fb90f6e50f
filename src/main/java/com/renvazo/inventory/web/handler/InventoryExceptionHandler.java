/*
 * Turns exceptions thrown while serving inventory web requests into response entities. Service
 * exceptions supply their own response code and message parameters. Validation exceptions have
 * their binding result split into field and global errors. Four framework request failures,
 * inherited as hooks from ResponseEntityExceptionHandler, map to fixed codes with the exception
 * message as the only parameter. Every path builds its entity through getAsResponseEntity with the
 * shared MessageSource.
 */
package com.renvazo.inventory.web.handler;

import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.exception.InventoryValidateException;
import com.renvazo.inventory.model.response.InventoryServiceResponse;
import com.renvazo.inventory.model.response.ValidationResponse;
import com.renvazo.inventory.util.ValidationUtils;
import com.renvazo.inventory.validation.custom.ValidationErrorModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.TypeMismatchException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.multipart.support.MissingServletRequestPartException;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

/**
 * As controller advice without a package restriction, these handlers apply to exceptions from any
 * controller in the application context.
 */
@ControllerAdvice
public class InventoryExceptionHandler extends ResponseEntityExceptionHandler {

    private static final Logger LOG = LoggerFactory.getLogger(InventoryExceptionHandler.class);

    @Autowired
    private MessageSource messageSource;

    @ExceptionHandler(InventoryServiceException.class)
    public ResponseEntity<Object> handleInventoryServiceException(InventoryServiceException exception, WebRequest request) {
        // The stack trace is written, at error level, only when debug logging is enabled for this
        // class; otherwise the exception is answered without being logged.
        if (LOG.isDebugEnabled()) {
            LOG.error("Inventory Service Exception", exception);
        }

        // Code and parameters both come from the exception, so the code that throws it decides
        // which response the client gets.
        return new InventoryServiceResponse(exception.getResponseCode(), null).getAsResponseEntity(messageSource, exception.getParameters());
    }

    /**
     * Shares its name with the handler above but is a separate overload; Spring selects it by the
     * annotated exception type, not by name.
     */
    @ExceptionHandler(InventoryValidateException.class)
    public ResponseEntity<Object> handleInventoryServiceException(InventoryValidateException exception, WebRequest request) {
        if (LOG.isDebugEnabled()) {
            LOG.error("Inventory Validate Exception", exception);
        }

        // Field errors and global (object-level) errors from the binding result are converted
        // separately by ValidationUtils and kept apart in the model.
        ValidationErrorModel validationErrors =
                new ValidationErrorModel()
                        .setFieldErrors(ValidationUtils.getFieldErrors(exception.getBindingResult().getFieldErrors()))
                        .setGlobalErrors(ValidationUtils.getGlobalErrors(exception.getBindingResult().getGlobalErrors()));

        // Always answers with VALIDATION_ERROR and no message parameters; the error details travel
        // in the model instead.
        return new ValidationResponse(ResponseCode.VALIDATION_ERROR, null, validationErrors).getAsResponseEntity(messageSource, null);
    }

    /**
     * The base class calls this when the request body cannot be read; it maps to
     * UNPROCESSABLE_ENTITY with the exception message as the one parameter.
     */
    @Override
    protected ResponseEntity<Object> handleHttpMessageNotReadable(HttpMessageNotReadableException exception, HttpHeaders headers, HttpStatus status, WebRequest request) {
        if (LOG.isDebugEnabled()) {
            LOG.error("HttpMessage Not Readable Exception", exception);
        }

        return new InventoryServiceResponse(ResponseCode.UNPROCESSABLE_ENTITY, null).getAsResponseEntity(messageSource, new String[]{exception.getMessage()});
    }

    /**
     * This override and the next two ignore the headers and status chosen by the base class,
     * answer with VALIDATION_ERROR and log nothing.
     */
    @Override
    protected ResponseEntity<Object> handleMethodArgumentNotValid(MethodArgumentNotValidException exception, HttpHeaders headers, HttpStatus status, WebRequest request) {
        // Only the exception message is passed on, not the per-field breakdown that the
        // InventoryValidateException handler builds.
        return new InventoryServiceResponse(ResponseCode.VALIDATION_ERROR, null).getAsResponseEntity(messageSource, new String[]{exception.getMessage()});
    }

    @Override
    protected ResponseEntity<Object> handleMissingServletRequestPart(MissingServletRequestPartException exception, HttpHeaders headers, HttpStatus status, WebRequest request) {
        return new InventoryServiceResponse(ResponseCode.VALIDATION_ERROR, null).getAsResponseEntity(messageSource, new String[]{exception.getMessage()});
    }

    /**
     * Covers request parameters or path values that cannot be converted to their target type.
     */
    @Override
    protected ResponseEntity<Object> handleTypeMismatch(TypeMismatchException exception, HttpHeaders headers, HttpStatus status, WebRequest request) {
        return new InventoryServiceResponse(ResponseCode.VALIDATION_ERROR, null).getAsResponseEntity(messageSource, new String[]{exception.getMessage()});
    }
}
