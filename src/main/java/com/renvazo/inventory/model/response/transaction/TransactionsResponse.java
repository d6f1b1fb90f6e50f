/*
 * Returns one page of TransactionDTO results: the list set through setTransactions, plus the
 * paging details and outcome code inherited from InventoryPageResponse, each set through a setter
 * that returns this response typed as TransactionsResponse for chaining.
 */
package com.renvazo.inventory.model.response.transaction;

import com.renvazo.inventory.model.dto.TransactionDTO;
import com.renvazo.inventory.model.response.InventoryPageResponse;

import java.util.List;

/**
 * Response of a transaction search
 */
public class TransactionsResponse extends InventoryPageResponse<TransactionsResponse> {

	private static final long serialVersionUID = 1L;

	private List<TransactionDTO> transactions;

	public List<TransactionDTO> getTransactions() {
		return transactions;
	}

	public TransactionsResponse setTransactions(List<TransactionDTO> transactions) {
		this.transactions = transactions;
		return this;
	}
}
