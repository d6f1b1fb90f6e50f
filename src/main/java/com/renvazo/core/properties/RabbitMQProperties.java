/*
 * Binds renvazo.rabbitmq.topic-exchange (or topicExchange, by relaxed binding) into the topic
 * exchange name; it is null when unset.
 */
package com.renvazo.core.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * RabbitMQ settings of the platform
 */
@Component
@ConfigurationProperties(prefix = "renvazo.rabbitmq")
public class RabbitMQProperties {

	private String topicExchange;

	public String getTopicExchange() {
		return topicExchange;
	}

	public void setTopicExchange(String topicExchange) {
		this.topicExchange = topicExchange;
	}
}
