/*
 * Turns a YAML resource named by a @PropertySource into a property source that Spring can resolve
 * placeholders and bindings from.
 */
package com.renvazo.core.yaml;

import java.util.Properties;

import org.springframework.beans.factory.config.YamlPropertiesFactoryBean;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.core.env.PropertySource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertySourceFactory;

/**
 * Loads a YAML resource of a <code>@PropertySource</code>
 */
public class YamlPropertySourceFactory implements PropertySourceFactory {

	@Override
	public PropertySource<?> createPropertySource(String name, EncodedResource resource) {
		// YamlPropertiesFactoryBean flattens nested YAML keys into dotted names, so renvazo:
		// authorization: secret becomes the key renvazo.authorization.secret.
		YamlPropertiesFactoryBean factory = new YamlPropertiesFactoryBean();
		factory.setResources(resource.getResource());
		Properties properties = factory.getObject();
		// The annotation may give no name; then the name is null and the resource's file name
		// names the source.
		return new PropertiesPropertySource(name != null ? name : resource.getResource().getFilename(), properties);
	}
}
