package com.renvazo.inventory.service.transaction;

import com.renvazo.inventory.model.request.transaction.CreateBulkTransactionRequest;
import com.renvazo.inventory.model.response.transaction.BulkTransactionResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * CreateBulkTransactionService is the Service to create bulk transactions
 * 
 * 
 */
public interface CreateBulkTransactionService extends CustomEcommService<CreateBulkTransactionRequest, BulkTransactionResponse> {
	
}
