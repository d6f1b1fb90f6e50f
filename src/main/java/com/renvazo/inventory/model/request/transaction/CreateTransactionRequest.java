/*
 * Carries one TransactionDTO to create for a bin item within a collection, addressed by two
 * required, non-negative boxed ids.
 */
package com.renvazo.inventory.model.request.transaction;

import com.renvazo.core.validation.InputModel;
import com.renvazo.inventory.model.dto.TransactionDTO;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class CreateTransactionRequest extends InputModel {

	private static final long serialVersionUID = 1L;

	@Min(0)
	@NotNull
	private Long collectionId;

	@Min(0)
	@NotNull
	private Long binItemId;

	@NotNull
	@Valid
	private TransactionDTO transaction;

	public CreateTransactionRequest() {
		super();
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public Long getBinItemId() {
		return binItemId;
	}

	public TransactionDTO getTransaction() {
		return transaction;
	}

	public CreateTransactionRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public CreateTransactionRequest setBinItemId(Long binItemId) {
		this.binItemId = binItemId;
		return this;
	}

	public CreateTransactionRequest setTransaction(TransactionDTO transaction) {
		this.transaction = transaction;
		return this;
	}
}
