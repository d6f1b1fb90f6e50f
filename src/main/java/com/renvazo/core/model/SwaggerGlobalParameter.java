/*
 * Mutable bean describing one global Swagger parameter, filled by configuration binding as an
 * element of SwaggerGlobalParameters.parameters.
 */
package com.renvazo.core.model;

/**
 * A parameter that Swagger adds to every operation
 */
public class SwaggerGlobalParameter {

	private String parameterName;

	private String description;

	/**
	 * A free string that is not checked here; whatever is configured is passed on as is.
	 */
	private String dataType;

	/**
	 * A free string, not checked here.
	 */
	private String parameterType;

	/**
	 * False unless configured.
	 */
	private boolean required;

	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getParameterType() {
		return parameterType;
	}

	public void setParameterType(String parameterType) {
		this.parameterType = parameterType;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}
}
