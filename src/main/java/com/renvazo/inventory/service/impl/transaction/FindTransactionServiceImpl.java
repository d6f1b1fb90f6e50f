/*
 * Looks up a single transaction by id and returns it with TRANSACTION_FOUND only when it belongs
 * to the requested collection. Ownership is followed from the transaction to its bin item, that
 * item's bin, and the bin's collection. A missing transaction and one from another collection both
 * raise InventoryServiceException with TRANSACTION_NOT_FOUND.
 */
package com.renvazo.inventory.service.impl.transaction;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Transaction;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.model.dto.TransactionDTO;
import com.renvazo.inventory.model.request.transaction.FindTransactionRequest;
import com.renvazo.inventory.model.response.transaction.TransactionResponse;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.service.transaction.FindTransactionService;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.validation.DefaultConstraintValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.audit4j.core.dto.Field;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class FindTransactionServiceImpl extends CommonDependencies implements FindTransactionService {

	private static final Logger LOGGER = LoggerFactory.getLogger(FindTransactionServiceImpl.class);

	@Override
	@HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = ValidateException.class)
	public TransactionResponse process(FindTransactionRequest request) {
		Long collectionId = request.getCollectionId();
		Long transactionId = request.getTransactionId();

		// The audit record of collection id, transaction id and event name is written before any
		// lookup.
		List<Field> fields = new ArrayList<>();
		fields.add(new Field("collectionId", String.valueOf(collectionId)));
		fields.add(new Field("transactionId", String.valueOf(transactionId)));
		fields.add(new Field("eventName", "Transaction find"));
		LoggerUtils.audit(fields);

		// Only called for any exception it raises for the collection id; its result is discarded.
		collectionDependencies.getCollectionById(collectionId);
		Optional<Transaction> transaction = transactionRepository.findById(request.getTransactionId());
		// Unlike the find-all service, a miss here is an exception rather than a response code on
		// an empty result.
		if (transaction.isPresent()
				&& collectionId.equals(transaction.get().getBinItem().getBin().getCollection().getId())) {
			LoggerUtils.debug(LOGGER, "Transactions found for the transaction Id {}", request.getTransactionId());
			return new TransactionResponse().setTransaction(new TransactionDTO(transaction.get()))
					.setCode(ResponseCode.TRANSACTION_FOUND);
		} else {
			LoggerUtils.debug(LOGGER, "Transactions not found for the transaction Id {}", request.getTransactionId());
			throw new InventoryServiceException(ResponseCode.TRANSACTION_NOT_FOUND, request.getTransactionId());
		}
	}

	@Override
	public List<ValidatorComponent> getValidator(FindTransactionRequest request) {
		// Validators come from the collection's FindTransactionValidators setting, with
		// DefaultConstraintValidator's class name also supplied.
		return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(),
				"FindTransactionValidators", DefaultConstraintValidator.class.getName());
	}
}
