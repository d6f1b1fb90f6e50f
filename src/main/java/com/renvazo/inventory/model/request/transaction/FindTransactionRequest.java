/*
 * Addresses one transaction within a collection by two boxed ids, each required by @NotNull and
 * held at 0 or above by @Min(0).
 */
package com.renvazo.inventory.model.request.transaction;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class FindTransactionRequest extends InputModel {

	private static final long serialVersionUID = 1L;

	@Min(0)
	@NotNull
	private Long collectionId;

	/**
	 * A null transaction id fails validation, where a primitive would default to 0 and pass.
	 */
	@Min(0)
	@NotNull
	private Long transactionId;

	public FindTransactionRequest() {
		super();
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public Long getTransactionId() {
		return transactionId;
	}

	public FindTransactionRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public FindTransactionRequest setTransactionId(Long transactionId) {
		this.transactionId = transactionId;
		return this;
	}
}
