/*
 * Carries a single BulkTransactionDTO back to the caller with the outcome code inherited from
 * InventoryResponse; setBulkTransaction and the inherited setCode both return this response typed
 * as BulkTransactionResponse, so calls can be chained.
 */
package com.renvazo.inventory.model.response.transaction;

import com.renvazo.inventory.model.dto.BulkTransactionDTO;
import com.renvazo.inventory.model.response.InventoryResponse;

/**
 * Response of a bulk transaction request
 */
public class BulkTransactionResponse extends InventoryResponse<BulkTransactionResponse> {

	private static final long serialVersionUID = 1L;

	private BulkTransactionDTO bulkTransaction;

	public BulkTransactionDTO getBulkTransaction() {
		return bulkTransaction;
	}

	public BulkTransactionResponse setBulkTransaction(BulkTransactionDTO bulkTransaction) {
		this.bulkTransaction = bulkTransaction;
		return this;
	}
}
