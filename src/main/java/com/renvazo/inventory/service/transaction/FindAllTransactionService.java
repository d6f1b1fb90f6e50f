package com.renvazo.inventory.service.transaction;

import com.renvazo.inventory.model.request.transaction.FindAllTransactionRequest;
import com.renvazo.inventory.model.response.transaction.TransactionsResponse;
import com.renvazo.inventory.service.CustomEcommService;

/**
 * FindAllTransactionService is the Service for getting all the transactions.
 * 
 * 
 */
public interface FindAllTransactionService
        extends CustomEcommService<FindAllTransactionRequest, TransactionsResponse> {

}
