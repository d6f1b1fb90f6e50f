package com.renvazo.core.validation;

import java.io.Serializable;

/**
 * Base of all service requests
 */
public class InputModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
