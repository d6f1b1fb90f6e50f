/*
 * Generic envelope for an event. It carries a sender, a message type, a payload, and metadata: an
 * auth token, a collection id, a correlation id and a version. Each setter returns this for
 * chaining, e.g. new Message<Order>().setSender(s).setPayload(order).
 */
package com.renvazo.core.event;

import java.io.Serializable;

/**
 * JSON envelope of every event message
 */
public class Message<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sender;

	private String messageType;

	/**
	 * Java serialization of the message succeeds only if the payload is itself serializable.
	 */
	private T payload;

	private String authToken;

	/**
	 * Kept as a String, unlike the Long collection ids in AuthGrantedAuthority.
	 */
	private String collectionId;

	private String correlationId;

	private String version;

	public String getSender() {
		return sender;
	}

	public Message<T> setSender(String sender) {
		this.sender = sender;
		return this;
	}

	public String getMessageType() {
		return messageType;
	}

	public Message<T> setMessageType(String messageType) {
		this.messageType = messageType;
		return this;
	}

	public T getPayload() {
		return payload;
	}

	public Message<T> setPayload(T payload) {
		this.payload = payload;
		return this;
	}

	public String getAuthToken() {
		return authToken;
	}

	public Message<T> setAuthToken(String authToken) {
		this.authToken = authToken;
		return this;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public Message<T> setCollectionId(String collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public String getCorrelationId() {
		return correlationId;
	}

	public Message<T> setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
		return this;
	}

	public String getVersion() {
		return version;
	}

	public Message<T> setVersion(String version) {
		this.version = version;
		return this;
	}
}
