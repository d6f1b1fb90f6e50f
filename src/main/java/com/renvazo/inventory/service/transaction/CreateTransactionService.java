package com.renvazo.inventory.service.transaction;

import com.renvazo.inventory.model.request.transaction.CreateTransactionRequest;
import com.renvazo.inventory.model.response.transaction.TransactionResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * CreateTransactionService is the Service to create transaction
 * 
 * 
 */
public interface CreateTransactionService extends CustomEcommService<CreateTransactionRequest, TransactionResponse> {
	
}
