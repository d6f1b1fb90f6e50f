/*
 * Creates a single transaction for one bin item of a collection within a Spring transaction. It
 * writes an audit record of the collection id, bin item id and event name, then resolves the
 * collection. It passes the bin item id and requested transaction to
 * TransactionManagerHelper.createTransaction and wraps the result with TRANSACTION_CREATED.
 */
package com.renvazo.inventory.service.impl.transaction;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.helper.TransactionManagerHelper;
import com.renvazo.inventory.model.dto.TransactionDTO;
import com.renvazo.inventory.model.request.transaction.CreateTransactionRequest;
import com.renvazo.inventory.model.response.transaction.TransactionResponse;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.service.transaction.CreateTransactionService;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.validation.transaction.CreateTransactionValidator;

import java.util.ArrayList;
import java.util.List;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.audit4j.core.dto.Field;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CreateTransactionServiceImpl extends CommonDependencies implements CreateTransactionService {

	private static final Logger LOGGER = LoggerFactory.getLogger(CreateTransactionServiceImpl.class);

	@Autowired
	private TransactionManagerHelper transactionManagerHelper;

	@Override
	@Audit
	@Transactional
	@HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = ValidateException.class)
	public TransactionResponse process(@AuditField(field = "CreateTransactionRequest") CreateTransactionRequest request) {
		Long collectionId = request.getCollectionId();

		// The audit record is assembled by hand from the ids and an event name, and is written
		// before any lookup runs.
		List<Field> fields = new ArrayList<>();
		fields.add(new Field("collectionId", String.valueOf(collectionId)));
		fields.add(new Field("binItemId", String.valueOf(request.getBinItemId())));
		fields.add(new Field("eventName", "Transaction create"));
		LoggerUtils.audit(fields);

		// The returned collection is not used; only an exception raised by this call would stop
		// the request before a transaction is written.
		collectionDependencies.getCollectionById(collectionId);
		LoggerUtils.debug(LOGGER, "Colection {} found.", collectionId);

		// Unlike the bulk path, no bin or bin item lookup happens here; the bin item id from the
		// request goes straight to the helper.
		TransactionDTO transactionDTO = transactionManagerHelper.createTransaction(collectionId, request.getBinItemId(),
				request.getTransaction());
		// The logged id is read from the entity form of the returned DTO.
		LoggerUtils.debug(LOGGER, "Transaction {} created", transactionDTO.getAsEntity().getId());

		return new TransactionResponse().setTransaction(transactionDTO).setCode(ResponseCode.TRANSACTION_CREATED);
	}

	@Override
	public List<ValidatorComponent> getValidator(CreateTransactionRequest request) {
		// Validators come from the collection's CreateTransactionValidators setting, with
		// CreateTransactionValidator's class name also supplied.
		return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(),
				"CreateTransactionValidators", CreateTransactionValidator.class.getName());
	}
}
