/*
 * Consumes bulk transaction requests from a RabbitMQ queue and answers each on its reply-to queue.
 * At startup it declares the queue named in the handler properties and registers a listener. Each
 * body is read as a core Message carrying a BulkTransactionDTO, and its auth token is checked
 * against the collection's business. The request then runs through the transaction controller
 * under that authentication. The controller's body and status, or an error reply built by the base
 * class, go back with the request's correlation id. The bean exists only when both event
 * properties are true.
 */
package com.renvazo.inventory.event.handler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.renvazo.core.ECommerceException;
import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.auth.AuthenticationToken;
import com.renvazo.core.event.EventComponent;
import com.renvazo.core.event.EventListenerConfig;
import com.renvazo.inventory.event.EventDependencies;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.exception.InventoryValidateException;
import com.renvazo.inventory.model.dto.BulkTransactionDTO;
import com.renvazo.inventory.security.InventoryWebSecurityConfiguration;
import com.renvazo.inventory.util.CastUtils;
import com.renvazo.inventory.util.LoggerUtils;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AcknowledgeMode;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.Queue;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty(prefix = "renvazo", name = { "event.enabled",
		"inventory.event.handler.enabled" }, havingValue = "true")
public class BulkTransactionEventHandler extends EventHandlerDependencies {

	private static final Logger LOGGER = LoggerFactory.getLogger(BulkTransactionEventHandler.class);
	@Autowired
	private EventDependencies eventDependencies;
	@Autowired
	private AuthTokenHandler tokenHandler;
	@Autowired
	private InventoryWebSecurityConfiguration inventoryWebSecurityConfiguration;
	@Autowired
	private EventComponent eventComponent;

	@PostConstruct
	public void init() {
		// Durable, not exclusive and not auto-deleted, so the queue outlives this connection and
		// restarts. If no handler settings are configured, getHandler returns null and startup
		// fails.
		Queue queue = new Queue(
				eventDependencies.getInventoryEventProperties().getHandler().getBulkTransactionsQueueName(),
				true, false, false);
		eventDependencies.getAmqpAdmin().declareQueue(queue);
		// With AUTO acknowledgement, a message is acknowledged only when the listener returns
		// without throwing.
		EventListenerConfig eventListenerConfig = new EventListenerConfig().setAcknowledgeMode(AcknowledgeMode.AUTO);
		eventComponent.listen(queue, message -> {
			try {
				final TypeReference<com.renvazo.core.event.Message<BulkTransactionDTO>> typeRef = new TypeReference<com.renvazo.core.event.Message<BulkTransactionDTO>>() {
				};
				com.renvazo.core.event.Message<BulkTransactionDTO> bulkTransactionMessage = CastUtils
						.fromBytes(message.getBody(), typeRef);
				processMessage(bulkTransactionMessage, message.getMessageProperties());
			} catch (ECommerceException ece) {
				LOGGER.error("error occurred while processing create bulk transactions : {} ", message.getBody());
				throw new ECommerceException("CORE_1", ece.getMessage(), ece);
			}
		}, eventListenerConfig);
	}

	private void processMessage(com.renvazo.core.event.Message<BulkTransactionDTO> bulkTransactionMessage,
			MessageProperties messageProperties) {
		Long collectionId = Long.valueOf(bulkTransactionMessage.getCollectionId());
		try {
			AuthenticationToken authentication = tokenHandler.getAuthenticationToken(
					bulkTransactionMessage.getAuthToken(),
					inventoryWebSecurityConfiguration.getBusinessId(collectionId));
			// A null token result becomes AccessDeniedException, so the catch below sends a 403
			// reply instead of running the request.
			if (authentication == null) {
				throw new AccessDeniedException("Access is denied");
			}
			// The controller's security checks read this context. The finally block clears it
			// because the listener thread may handle later messages carrying other tokens.
			SecurityContextHolder.getContext().setAuthentication(authentication);
			ResponseEntity<BulkTransactionDTO> responseEntity = transactionController.createBulkTransaction(
					bulkTransactionMessage.getVersion(), null, collectionId, bulkTransactionMessage.getPayload());
			com.renvazo.core.event.Message<BulkTransactionDTO> responseMessage = new com.renvazo.core.event.Message<BulkTransactionDTO>();
			responseMessage.setAuthToken(bulkTransactionMessage.getAuthToken())
					.setCollectionId(bulkTransactionMessage.getCollectionId())
					.setCorrelationId(bulkTransactionMessage.getCorrelationId()).setSender(serviceName)
					.setMessageType(bulkTransactionMessage.getMessageType()).setPayload(responseEntity.getBody());
			// The controller's HTTP status goes into the x-status header, so a 200 response is
			// sent with x-status 200.
			sendReply(responseMessage, messageProperties, responseEntity.getStatusCodeValue());
			LoggerUtils.debug(LOGGER, "create bulk transaction message processed with request: {}, response: {}",
					bulkTransactionMessage, responseEntity.getBody());
		} catch (AccessDeniedException | InventoryServiceException | InventoryValidateException e) {
			LoggerUtils.debugError(LOGGER, "error occurred while processing create bulk transactions", e);
			handleExceptionInternal(e, bulkTransactionMessage, messageProperties);
		} finally {
			SecurityContextHolder.clearContext();
		}
	}
}
