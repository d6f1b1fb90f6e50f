/*
 * Pairs a BulkTransactionDTO with the id of the collection it targets; the id is a boxed Long so
 * @NotNull can reject an absent value, and @Valid extends validation into the DTO.
 */
package com.renvazo.inventory.model.request.transaction;

import com.renvazo.core.validation.InputModel;
import com.renvazo.inventory.model.dto.BulkTransactionDTO;

import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class CreateBulkTransactionRequest extends InputModel {

	private static final long serialVersionUID = 1L;

	@Min(0)
	@NotNull
	private Long collectionId;

	@Valid
	@NotNull
	private BulkTransactionDTO bulkTransaction;

	public CreateBulkTransactionRequest() {
		super();
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public BulkTransactionDTO getBulkTransaction() {
		return bulkTransaction;
	}

	public CreateBulkTransactionRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public CreateBulkTransactionRequest setBulkTransaction(BulkTransactionDTO bulkTransaction) {
		this.bulkTransaction = bulkTransaction;
		return this;
	}
}
