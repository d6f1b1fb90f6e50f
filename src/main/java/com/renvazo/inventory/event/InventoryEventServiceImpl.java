/*
 * Publishes inventory change events to a RabbitMQ topic exchange when renvazo.event.enabled is
 * true, and does nothing otherwise. Each public method copies a few DTO fields into an event model
 * and derives a routing key from the service name and the event's value. It then hands off to
 * publishEvent, which wraps the event in a core Message, serializes it to UTF-8 JSON and sends it
 * with collection and business id headers. The exchange is declared at startup, before any
 * publish.
 */
package com.renvazo.inventory.event;

import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.event.Message;
import com.renvazo.core.util.CastUtil;
import com.renvazo.inventory.model.dto.BinDTO;
import com.renvazo.inventory.model.dto.BinItemDTO;
import com.renvazo.inventory.model.dto.TransactionDTO;
import com.renvazo.inventory.model.event.BinEvent;
import com.renvazo.inventory.model.event.BinItemEvent;
import com.renvazo.inventory.model.event.TransactionEvent;

import java.nio.charset.StandardCharsets;

import javax.annotation.PostConstruct;

import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class InventoryEventServiceImpl implements InventoryEventService {

	private static final Logger LOGGER = LoggerFactory.getLogger(InventoryEventService.class);
	@Autowired
	private EventDependencies eventDependencies;
	@Value("${spring.application.name}")
	private String serviceName;

	@PostConstruct
	public void init() {
		// The exchange is durable and not auto-deleted, and redeclaring an existing one with the
		// same settings has no effect. The RabbitMQ properties bean must exist whenever events are
		// enabled, or this throws NullPointerException.
		if (eventDependencies.isEventEnabled()) {
			TopicExchange topicExchange = new TopicExchange(eventDependencies.getRabbitMQProperties().getTopicExchange(),
					true, false);
			eventDependencies.getAmqpAdmin().declareExchange(topicExchange);
		}
	}

	@Override
	public void publishBinEvent(BinEvent.Events event, Long collectionId, BinDTO bin) {
		BinEvent binEvent = new BinEvent(event, new BinEvent.BinEventModel().setBinName(bin.getName()));
		publishEvent(collectionId, getRoutingKey(event.getValue()), binEvent);
	}

	@Override
	public void publishBinItemEvent(BinItemEvent.Events event, Long collectionId, BinItemDTO binItem) {
		BinItemEvent binItemEvent = new BinItemEvent(event,
				new BinItemEvent.BinItemEventModel().setBinItemId(binItem.getId()).setBinName(binItem.getBinName())
						.setSkuId(binItem.getSkuId()).setDisplayStatus(binItem.getDisplayStatus()));
		publishEvent(collectionId, getRoutingKey(event.getValue()), binItemEvent);
	}

	@Override
	public void publishTransactionEvent(TransactionEvent.Events event, Long collectionId, TransactionDTO transaction) {
		TransactionEvent transactionEvent = new TransactionEvent(event,
				new TransactionEvent.TransactionEventModel().setTransactionId(transaction.getId())
						.setBinItemId(transaction.getBinItemId()).setTransactionType(transaction.getType()));
		publishEvent(collectionId, getRoutingKey(event.getValue()), transactionEvent);
	}

	private void publishEvent(Long collectionId, String routingKey, InventoryEvent event) {
		if (eventDependencies.isEventEnabled()) {
			MessageProperties messageProperties = new MessageProperties();
			// The collection id travels as a header rather than in the JSON body. The business id
			// comes from AuthTokenHandler for the current request.
			messageProperties.setHeader("x-collection-id", collectionId);
			messageProperties.setHeader("business-id", AuthTokenHandler.getBusinessId());
			messageProperties.setContentType(ContentType.TEXT_PLAIN.getMimeType());
			Message<InventoryEvent> body = new Message<InventoryEvent>().setSender(serviceName)
					.setMessageType(InventoryEvent.INVENTORY_EVENT_TYPE).setPayload(event);
			org.springframework.amqp.core.Message message = new org.springframework.amqp.core.Message(
					CastUtil.toJSON(body).getBytes(StandardCharsets.UTF_8), messageProperties);
			publishEvent(eventDependencies.getRabbitMQProperties().getTopicExchange(), routingKey, message);
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Event Published : {}", event.getEventName());
			}
		}
	}

	private void publishEvent(String exchange, String routingKey, org.springframework.amqp.core.Message message) {
		// Checked again, so a direct call to this overload also sends nothing when events are off.
		if (eventDependencies.isEventEnabled()) {
			eventDependencies.getAmqpTemplate().send(exchange, routingKey, message);
		}
	}

	/**
	 * A serviceName of "inventory" with action value "created" gives "inventory.created", which a
	 * topic binding such as "inventory.*" would match.
	 */
	private String getRoutingKey(String actionName) {
		return serviceName + "." + actionName;
	}
}
