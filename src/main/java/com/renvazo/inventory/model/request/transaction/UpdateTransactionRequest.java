/*
 * Carries the replacement TransactionDTO for an existing transaction, named by its collection and
 * transaction ids; when validated, both ids must be present and non-negative, and the DTO must be
 * present and valid.
 */
package com.renvazo.inventory.model.request.transaction;

import com.renvazo.core.validation.InputModel;
import com.renvazo.inventory.model.dto.TransactionDTO;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class UpdateTransactionRequest extends InputModel {

	private static final long serialVersionUID = 1L;

	@Min(0)
	@NotNull
	private Long collectionId;

	@Min(0)
	@NotNull
	private Long transactionId;

	@Valid
	@NotNull
	private TransactionDTO transaction;

	public UpdateTransactionRequest() {
		super();
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public TransactionDTO getTransaction() {
		return transaction;
	}

	public UpdateTransactionRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public UpdateTransactionRequest setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
		return this;
	}

	public UpdateTransactionRequest setTransaction(TransactionDTO transaction) {
		this.transaction = transaction;
		return this;
	}
}
