/*
 * Models a service reply whose code and message are fields inherited from ResponseModel and whose
 * HTTP status stays out of the JSON body. Both conversion methods overwrite the message by looking
 * up the response code, so once either is called the constructor's message is replaced.
 */
package com.renvazo.inventory.model.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.renvazo.core.ResponseModel;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.util.MessageUtils;

import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

public class InventoryServiceResponse extends ResponseModel {

    private static final long serialVersionUID = 1L;

    @JsonIgnore
    protected HttpStatus status;

    /**
     * Takes both the code text and the HTTP status from the ResponseCode, keeping them consistent.
     */
    public InventoryServiceResponse(ResponseCode responseCode, String responseMessage) {
        this(responseCode.getValue(), responseCode.getHttpStatus(), responseMessage);
    }

    public InventoryServiceResponse(String responseCode, HttpStatus status, String responseMessage) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.status = status;
    }

    @JsonIgnore
    public ResponseEntity<Object> getAsResponseEntity(MessageSource messageSource, Object[] args) {
        Locale locale = LocaleContextHolder.getLocale();
        // Resolves the text for the current thread's locale and fills placeholders from args; the
        // null default means no fallback text is supplied when the code is missing.
        this.responseMessage = messageSource.getMessage(responseCode, args, null, locale);
        // The status set at construction becomes the HTTP status, and this object itself is the
        // body.
        return new ResponseEntity<Object>(this, this.getStatus());
    }

    public HttpStatus getStatus() {
        return status;
    }

    @JsonIgnore
    public InventoryServiceResponse getAsResponseModel(MessageSource messageSource, Object[] args) {
        this.responseMessage = MessageUtils.getLocalizedMessage(messageSource, responseCode, null, args);
        return this;
    }

    public InventoryServiceResponse() {
    }
}
