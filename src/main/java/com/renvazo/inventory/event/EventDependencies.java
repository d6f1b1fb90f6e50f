/*
 * Gathers the messaging beans and the event switch into one injectable holder that the event
 * publisher and the bulk transaction handler read from. The RabbitMQ beans and properties are
 * optional, so their getters return null when no such bean exists. The publisher reads them only
 * after checking isEventEnabled.
 */
package com.renvazo.inventory.event;

import com.renvazo.core.properties.RabbitMQProperties;

import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class EventDependencies {
	
	/**
	 * Bound from renvazo.event.enabled. With no default given, startup fails if the property is
	 * absent.
	 */
	@Value("${renvazo.event.enabled}")
	private boolean eventEnabled;
	@Autowired(required = false)
	private ConnectionFactory connectionFactory;
	@Autowired(required = false)
	private AmqpTemplate amqpTemplate;
	@Autowired(required = false)
	private AmqpAdmin amqpAdmin;
	@Autowired
	private InventoryEventProperties inventoryEventProperties;
	@Autowired(required = false)
	private RabbitMQProperties rabbitMQProperties;
	
	public boolean isEventEnabled() {
		return eventEnabled;
	}
	
	public ConnectionFactory getConnectionFactory() {
		return connectionFactory;
	}
	
	public AmqpTemplate getAmqpTemplate() {
		return amqpTemplate;
	}
	
	public AmqpAdmin getAmqpAdmin() {
		return amqpAdmin;
	}
	
	public InventoryEventProperties getInventoryEventProperties() {
		return inventoryEventProperties;
	}
	
	public RabbitMQProperties getRabbitMQProperties() {
		return rabbitMQProperties;
	}
}
