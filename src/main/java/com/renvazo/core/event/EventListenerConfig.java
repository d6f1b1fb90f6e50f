/*
 * Fluent holder of the acknowledge mode that EventComponent.listen applies to the container it
 * creates.
 */
package com.renvazo.core.event;

import org.springframework.amqp.core.AcknowledgeMode;

/**
 * Settings of an event listener
 */
public class EventListenerConfig {

	private AcknowledgeMode acknowledgeMode;

	public AcknowledgeMode getAcknowledgeMode() {
		return acknowledgeMode;
	}

	/**
	 * Returns this so settings can be chained.
	 */
	public EventListenerConfig setAcknowledgeMode(AcknowledgeMode acknowledgeMode) {
		this.acknowledgeMode = acknowledgeMode;
		return this;
	}
}
