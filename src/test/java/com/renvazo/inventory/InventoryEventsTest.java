/*
 * Checks the service's RabbitMQ side: changes must be published on the configured topic exchange
 * with collection and business headers, and a request on the bulk transactions queue must be
 * processed and answered on its replyTo queue, with 403 for a token of another collection. Each
 * test declares its own non-durable, exclusive, auto-delete queue and reads it through receive,
 * which skips messages of other routing keys.
 */
package com.renvazo.inventory;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.renvazo.inventory.event.handler.BulkTransactionEventHandler;
import com.renvazo.inventory.model.dto.BulkTransactionDTO;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Events published on the topic exchange, and the bulk transactions queue
 */
class InventoryEventsTest extends InventoryTestSupport {

	@Autowired
	private AmqpAdmin amqpAdmin;

	@Autowired
	private RabbitTemplate rabbitTemplate;

	@Autowired
	private BulkTransactionEventHandler bulkTransactionEventHandler;

	@Value("${renvazo.rabbitmq.topicExchange}")
	private String topicExchange;

	@Value("${renvazo.inventory.event.handler.bulkTransactionsQueueName}")
	private String bulkTransactionsQueue;

	/**
	 * Waits up to 10 seconds for each message and returns the first whose routing key matches, or
	 * the first of any key when routingKey is null. Skipped messages are consumed and lost, so
	 * receive calls must follow the order in which messages are published. A 10 second wait with
	 * nothing ends the loop in an AssertionError.
	 */
	private Message receive(Queue queue, String routingKey) {
		for (Message message = rabbitTemplate.receive(queue.getName(), 10000); message != null;
				message = rabbitTemplate.receive(queue.getName(), 10000)) {
			if (routingKey == null || routingKey.equals(message.getMessageProperties().getReceivedRoutingKey())) {
				return message;
			}
		}
		throw new AssertionError("no message " + routingKey + " on " + queue.getName());
	}

	@Test
	void changesArePublishedOnTheTopicExchange() throws Exception {
		long collectionId = createCollection(unique("Events"));
		// Non-durable, exclusive and auto-delete, so the queue goes away with the test's
		// connection.
		Queue queue = new Queue(unique("test.events."), false, true, false);
		amqpAdmin.declareQueue(queue);
		// The pattern inventory.# matches every routing key that starts with inventory.
		amqpAdmin.declareBinding(BindingBuilder.bind(queue).to(new TopicExchange(topicExchange)).with("inventory.#"));
		createBin(collectionId, "S1", null, true);
		long binItemId = createBinItem(collectionId, "S1", "SKU-1", 3, 0);
		transaction(collectionId, token(collectionId), binItemId, "{\"type\":1,\"atpQty\":1,\"notes\":\"n\"}");

		// The bin, its item and the transaction above publish in this order, which the three
		// receive calls below follow.
		Message binCreated = receive(queue, "inventory.bin.created");
		// The header is compared with a boxed long, so it must arrive as a number, not as a
		// string.
		assertThat(binCreated.getMessageProperties().<Object>getHeader("x-collection-id")).isEqualTo(collectionId);
		assertThat(binCreated.getMessageProperties().<Object>getHeader("business-id")).isEqualTo(businessId);
		JsonNode body = JSON.readTree(binCreated.getBody());
		assertThat(body.get("sender").asText()).isEqualTo("inventory");
		// The body is an envelope with the publishing service in sender and the event under
		// payload.
		assertThat(body.get("payload").get("eventName").asText()).isNotEmpty();
		receive(queue, "inventory.binitem.created");
		receive(queue, "inventory.transaction.created");
	}

	@Test
	void bulkTransactionsQueueRepliesOnReplyTo() throws Exception {
		long collectionId = createCollection(unique("Bulk"));
		createBin(collectionId, "S1", null, true);
		createBinItem(collectionId, "S1", "SKU-1", 3, 0);
		Queue replies = new Queue(unique("test.events."), false, true, false);
		amqpAdmin.declareQueue(replies);
		String payload = "\"payload\":{\"allOrNone\":true,\"binItems\":[{\"binName\":\"S1\",\"skuId\":\"SKU-1\","
				+ "\"transaction\":{\"type\":1,\"atpQty\":2,\"notes\":\"bulk\"}}]}";

		// No HTTP is involved, so the collection, a correlation id and the token travel inside the
		// JSON envelope; collectionId is sent as a string.
		String request = "{\"collectionId\":\"" + collectionId + "\",\"correlationId\":\"c1\",\"authToken\":\""
				+ token(collectionId) + "\"," + payload + "}";
		send(replies, request);
		Message reply = receive(replies, null);
		// The reply carries the outcome as an HTTP-style status header, 201 for created.
		assertThat(reply.getMessageProperties().<Object>getHeader("x-status")).isEqualTo(201);
		JsonNode body = JSON.readTree(new String(reply.getBody(), StandardCharsets.UTF_8));
		assertThat(body.get("correlationId").asText()).isEqualTo("c1");
		assertThat(body.get("payload").get("binItems").get(0).get("transaction").get("atpQty").asInt()).isEqualTo(2);

		// A token whose authority names collectionId + 1 holds nothing in the target collection,
		// so the reply status is 403.
		send(replies, "{\"collectionId\":\"" + collectionId + "\",\"authToken\":\"" + token(collectionId + 1) + "\","
				+ payload + "}");
		assertThat(receive(replies, null).getMessageProperties().<Object>getHeader("x-status")).isEqualTo(403);

		MessageProperties properties = new MessageProperties();
		properties.setReplyTo(replies.getName());
		// Calls the private processMessage directly on the test thread, with replyTo set so the
		// reply has a destination; the assertion then requires that no authentication is left on
		// this thread.
		ReflectionTestUtils.invokeMethod(bulkTransactionEventHandler, "processMessage",
				JSON.readValue(request, new TypeReference<com.renvazo.core.event.Message<BulkTransactionDTO>>() {
				}), properties);
		assertThat(SecurityContextHolder.getContext().getAuthentication()).isNull();
	}

	private void send(Queue replyTo, String json) {
		MessageProperties properties = new MessageProperties();
		properties.setReplyTo(replyTo.getName());
		// The default exchange, named "", routes a message to the queue whose name equals the
		// routing key.
		rabbitTemplate.send("", bulkTransactionsQueue, new Message(json.getBytes(StandardCharsets.UTF_8), properties));
	}
}
