/*
 * Binds swagger.global.enabled and swagger.global.parameters from configuration into a flag and a
 * list of parameter entries.
 */
package com.renvazo.core.configuration;

import com.renvazo.core.model.SwaggerGlobalParameter;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The parameters that Swagger adds to every operation
 */
@Component
@ConfigurationProperties(prefix = "swagger.global")
public class SwaggerGlobalParameters {

	/**
	 * False when the property is absent.
	 */
	private boolean enabled;

	/**
	 * Starts empty, so with no parameters configured the getter returns an empty list rather than
	 * null.
	 */
	private List<SwaggerGlobalParameter> parameters = new ArrayList<>();

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public List<SwaggerGlobalParameter> getParameters() {
		return parameters;
	}

	public void setParameters(List<SwaggerGlobalParameter> parameters) {
		this.parameters = parameters;
	}
}
