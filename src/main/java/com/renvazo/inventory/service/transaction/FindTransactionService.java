package com.renvazo.inventory.service.transaction;

import com.renvazo.inventory.model.request.transaction.FindTransactionRequest;
import com.renvazo.inventory.model.response.transaction.TransactionResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * FindTransactionService is the Service for getting the transaction info
 * 
 * 
 */
public interface FindTransactionService	extends CustomEcommService<FindTransactionRequest, TransactionResponse> {

}
