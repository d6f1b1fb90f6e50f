/*
 * Base class for queue handlers that answer requests through RabbitMQ replies. sendReply sends a
 * core Message back to the request's reply-to queue with the status in an x-status header.
 * handleExceptionInternal turns a failed request into such a reply. Access denials get a 403
 * ResponseModel built here, and everything else gets the body and status InventoryExceptionHandler
 * produces.
 */
package com.renvazo.inventory.event.handler;

import com.renvazo.core.ECommerceException;
import com.renvazo.core.ResponseModel;
import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.event.Message;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.exception.InventoryValidateException;
import com.renvazo.inventory.util.CastUtils;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.web.TransactionController;
import com.renvazo.inventory.web.handler.InventoryExceptionHandler;

import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.AccessDeniedException;

public class EventHandlerDependencies {

	private static final Logger LOGGER = LoggerFactory.getLogger(EventHandlerDependencies.class);
	@Autowired
	protected AmqpTemplate amqpTemplate;
	@Autowired
	protected AuthTokenHandler authTokenHandler;
	@Autowired
	protected InventoryExceptionHandler inventoryExceptionHandler;
	@Autowired
	protected TransactionController transactionController;
	@Value("${spring.application.name}")
	protected String serviceName;

	protected void sendReply(Message<?> payload, MessageProperties messageProperties, int status) {
		// Reuses the incoming properties, so the request's other headers are echoed back. The
		// empty exchange name is AMQP's default exchange, which routes straight to the queue named
		// by the routing key.
		String replyToQueueName = messageProperties.getReplyTo();
		messageProperties.setHeader("x-status", status);
		messageProperties.setContentType(ContentType.TEXT_PLAIN.getMimeType());
		org.springframework.amqp.core.Message message = new org.springframework.amqp.core.Message(
				CastUtils.toBytes(payload), messageProperties);
		amqpTemplate.send("", replyToQueueName, message);
	}

	protected void handleExceptionInternal(Exception e, Message<?> request, MessageProperties messageProperties) {
		// Access denials skip InventoryExceptionHandler: the 403 body is built directly, with the
		// code as the string "403" and the exception's localized text.
		if (e instanceof AccessDeniedException) {
			LoggerUtils.debugError(LOGGER, "Access denied for request", e);
			Message<ResponseModel> responseMessage = new Message<ResponseModel>();
			ResponseModel responseModel = new ResponseModel();
			responseModel.setResponseCode(String.valueOf(HttpStatus.FORBIDDEN.value()));
			responseModel.setResponseMessage(e.getLocalizedMessage());
			responseMessage.setAuthToken(request.getAuthToken()).setCollectionId(request.getCollectionId())
					.setCorrelationId(request.getCorrelationId()).setSender(serviceName).setPayload(responseModel);
			sendReply(responseMessage, messageProperties, HttpStatus.FORBIDDEN.value());
		} else {
			ResponseEntity<Object> responseEntity = null;
			if (e instanceof InventoryServiceException) {
				responseEntity = inventoryExceptionHandler.handleInventoryServiceException((InventoryServiceException) e,
						null);
			} else if (e instanceof InventoryValidateException) {
				responseEntity = inventoryExceptionHandler.handleInventoryServiceException((InventoryValidateException) e,
						null);
			} else {
				// Any other exception goes through the generic handler, which can itself throw.
				// That failure is logged and rethrown as an ECommerceException with code "500", so
				// no reply is sent.
				try {
					responseEntity = inventoryExceptionHandler.handleException(e, null);
				} catch (Exception ex) {
					LoggerUtils.debugError(LOGGER, ex.getMessage(), ex);
					throw new ECommerceException(Integer.toString(HttpStatus.INTERNAL_SERVER_ERROR.value()),
							ex.getMessage());
				}
			}
			// Status and body both come from the ResponseEntity the handler built, and the
			// request's message type is carried over.
			Message<Object> responseMessage = new Message<Object>();
			responseMessage.setAuthToken(request.getAuthToken()).setCollectionId(request.getCollectionId())
					.setCorrelationId(request.getCorrelationId()).setMessageType(request.getMessageType())
					.setSender(serviceName).setPayload(responseEntity.getBody());
			sendReply(responseMessage, messageProperties, responseEntity.getStatusCodeValue());
		}
	}
}
