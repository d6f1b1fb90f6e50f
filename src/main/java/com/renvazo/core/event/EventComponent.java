/*
 * Creates and starts one RabbitMQ listener container per listen call on the shared connection
 * factory. It keeps each container and stops them all when the Spring context shuts down.
 */
package com.renvazo.core.event;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PreDestroy;

import org.springframework.amqp.core.MessageListener;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Starts the consumers of event queues
 */
@Component
public class EventComponent {

	@Autowired
	private ConnectionFactory connectionFactory;

	private final List<SimpleMessageListenerContainer> containers = new ArrayList<>();

	/**
	 * config must be non-null, since its acknowledge mode is read.
	 */
	public SimpleMessageListenerContainer listen(Queue queue, MessageListener listener, EventListenerConfig config) {
		SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
		container.setQueues(queue);
		container.setMessageListener(listener);
		container.setAcknowledgeMode(config.getAcknowledgeMode());
		// Consumption begins here, so the returned container is already running.
		container.start();
		// Added only after a successful start, so a container whose start threw is not stopped
		// later.
		containers.add(container);
		return container;
	}

	@PreDestroy
	public void stop() {
		// Stops the containers in the order they were created.
		containers.forEach(SimpleMessageListenerContainer::stop);
	}
}
