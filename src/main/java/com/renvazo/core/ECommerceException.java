/*
 * An unchecked exception that carries a response code alongside the usual message and cause. The
 * code is fixed at construction and read back through getCode.
 */
package com.renvazo.core;

/**
 * Runtime exception carrying a response code
 */
public class ECommerceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String code;

	public ECommerceException(String code) {
		// Passes a null message, so getMessage returns null and only the code identifies the
		// failure.
		this(code, null);
	}

	public ECommerceException(String code, String message) {
		super(message);
		this.code = code;
	}

	public ECommerceException(String code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
