/*
 * Serializable base for response bodies, holding a response code and a readable message.
 */
package com.renvazo.core;

import java.io.Serializable;

/**
 * Base of the response bodies: a response code and its message
 */
public class ResponseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The field is protected, so subclasses can fill it directly as well as through the setter.
	 */
	protected String responseCode;

	protected String responseMessage;

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}
}
