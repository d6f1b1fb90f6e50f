package com.renvazo.inventory.service.transaction;

import com.renvazo.inventory.model.request.transaction.UpdateTransactionRequest;
import com.renvazo.inventory.model.response.transaction.TransactionResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * PatchUpdateTransactionService is the Service to update the transaction
 * 
 * 
 */
public interface PatchUpdateTransactionService extends CustomEcommService<UpdateTransactionRequest, TransactionResponse> {
	
}
