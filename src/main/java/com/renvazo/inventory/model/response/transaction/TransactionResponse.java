/*
 * Carries a single TransactionDTO back to the caller with the outcome code inherited from
 * InventoryResponse; setTransaction and the inherited setCode both return this response typed as
 * TransactionResponse, so calls can be chained.
 */
package com.renvazo.inventory.model.response.transaction;

import com.renvazo.inventory.model.dto.TransactionDTO;
import com.renvazo.inventory.model.response.InventoryResponse;

/**
 * Response of a transaction request
 */
public class TransactionResponse extends InventoryResponse<TransactionResponse> {

	private static final long serialVersionUID = 1L;

	private TransactionDTO transaction;

	public TransactionDTO getTransaction() {
		return transaction;
	}

	public TransactionResponse setTransaction(TransactionDTO transaction) {
		this.transaction = transaction;
		return this;
	}
}
