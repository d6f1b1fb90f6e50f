/*
 * Wraps a transaction change in an InventoryEvent: the constructor saves an Events constant's name
 * in the inherited eventName and holds a TransactionEventModel that links a transaction id to a
 * bin item id and an integer transaction type. Model setters return the model, so they chain
 * before the event is built.
 */
package com.renvazo.inventory.model.event;

import com.renvazo.inventory.event.InventoryEvent;

import java.io.Serializable;

public class TransactionEvent extends InventoryEvent {

	private static final long serialVersionUID = 6754044590534146940L;
	private TransactionEventModel transaction;

	public TransactionEvent(Events event, TransactionEventModel transactionEventModel) {
		// eventName is e.g. TRANSACTION_CREATED; the dotted string from getValue is not stored.
		this.eventName = event.name();
		this.transaction = transactionEventModel;
	}

	@Override
	public String toString() {
		// Throws NullPointerException when transaction is null, as the no-arg constructor leaves
		// it.
		return "TransactionEvent [name:" + eventName + ", transaction:" + transaction.toString() + "]";
	}

	public TransactionEvent() {
	}

	public TransactionEventModel getTransaction() {
		return transaction;
	}

	public enum Events {
		TRANSACTION_CREATED("transaction.created"), TRANSACTION_UPDATED("transaction.updated");

		private String value;

		private Events(String event) {
			this.value = event;
		}

		public String getValue() {
			return value;
		}
	}

	public static class TransactionEventModel implements Serializable {
		private static final long serialVersionUID = -2005558188599743453L;
		private Long transactionId;
		private Long binItemId;
		/**
		 * Primitive int, so an unset type reads and prints as 0, while unset ids print as null.
		 */
		private int transactionType;

		@Override
		public String toString() {
			return "transaction [transactionId:" + transactionId + ", binItemId:" + binItemId + ", transactionType:" + transactionType + "]";
		}

		public Long getTransactionId() {
			return transactionId;
		}

		public Long getBinItemId() {
			return binItemId;
		}

		public int getTransactionType() {
			return transactionType;
		}

		public TransactionEventModel setTransactionId(Long transactionId) {
			this.transactionId = transactionId;
			return this;
		}

		public TransactionEventModel setBinItemId(Long binItemId) {
			this.binItemId = binItemId;
			return this;
		}

		public TransactionEventModel setTransactionType(int transactionType) {
			this.transactionType = transactionType;
			return this;
		}
	}
}
