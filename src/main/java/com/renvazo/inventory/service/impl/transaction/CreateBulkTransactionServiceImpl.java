/*
 * Creates one inventory transaction for each requested entry of a collection inside one Spring
 * transaction, and returns a result for every entry. Each entry is resolved from bin name to bin,
 * then from bin and SKU to bin item. TransactionManagerHelper.createTransaction then writes the
 * transaction for that item. The allOrNone flag decides whether a failed entry aborts the whole
 * call or is recorded with its error while the remaining entries continue.
 */
package com.renvazo.inventory.service.impl.transaction;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.helper.TransactionManagerHelper;
import com.renvazo.inventory.model.dto.BulkTransactionBinItemDTO;
import com.renvazo.inventory.model.dto.BulkTransactionDTO;
import com.renvazo.inventory.model.dto.TransactionDTO;
import com.renvazo.inventory.model.request.transaction.CreateBulkTransactionRequest;
import com.renvazo.inventory.model.response.InventoryServiceResponse;
import com.renvazo.inventory.model.response.transaction.BulkTransactionResponse;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.service.transaction.CreateBulkTransactionService;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.validation.transaction.CreateBulkTransactionValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CreateBulkTransactionServiceImpl extends CommonDependencies implements CreateBulkTransactionService {

	private static final Logger LOGGER = LoggerFactory.getLogger(CreateBulkTransactionServiceImpl.class);

	@Autowired
	private TransactionManagerHelper transactionManagerHelper;

	/**
	 * Hystrix runs this under the inventory-key command and falls back to methodFallback on
	 * failure. The exception is ValidateException, which reaches the caller unchanged and does not
	 * trigger the fallback.
	 */
	@Override
	@Audit
	@Transactional
	@HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = ValidateException.class)
	public BulkTransactionResponse process(@AuditField(field = "CreateBulkTransactionRequest") CreateBulkTransactionRequest request) {

		Long collectionId = request.getCollectionId();
		Collection collection = collectionDependencies.getCollectionById(collectionId);
		LoggerUtils.audit(collection, "Transaction bulk create");
		List<BulkTransactionBinItemDTO> responseBinItems = new ArrayList<>();
		BulkTransactionDTO bulkTransactionDTO = request.getBulkTransaction();
		boolean allOrNone = bulkTransactionDTO.isAllOrNone();
		// This only ever changes to TRANSACTIONS_CREATED_PARTIALLY. An empty entry list therefore
		// returns TRANSACTION_CREATED, and a run in which every entry fails without allOrNone
		// still reports partial creation.
		ResponseCode responseCode = ResponseCode.TRANSACTION_CREATED;
		for (BulkTransactionBinItemDTO transactionBinItemDTO : bulkTransactionDTO.getBinItems()) {
			String binName = transactionBinItemDTO.getBinName();
			String skuId = transactionBinItemDTO.getSkuId();
			// Built before the lookups so that a failed entry still echoes the bin name and SKU it
			// asked for.
			BulkTransactionBinItemDTO responseBinItem = new BulkTransactionBinItemDTO().setBinName(binName)
					.setSkuId(skuId);
			try {
				// Bins are keyed by collection and name together, so a same-named bin in another
				// collection is not found.
				Bin.Key binId = new Bin.Key(collectionId, binName);
				Optional<Bin> bin = binRepository.findById(binId);
				if (!bin.isPresent()) {
					LoggerUtils.debugError(LOGGER, "Bin {} not found in the collection {}.", binName, collectionId);
					throw new InventoryServiceException(ResponseCode.BIN_NOT_FOUND, collectionId, binName);
				}
				Optional<BinItem> binItem = binItemRepository.findByBinAndSkuId(bin.get(), skuId);
				if (!binItem.isPresent()) {
					LoggerUtils.debugError(LOGGER,
							"Bin item with bin name {} and SkuId {} not found in the collection {}.", bin.get(),
							skuId, collectionId);
					throw new InventoryServiceException(ResponseCode.BINITEM_NOT_FOUND, collectionId, skuId);
				}
				TransactionDTO transaction = transactionManagerHelper.createTransaction(collectionId,
						binItem.get().getId(), transactionBinItemDTO.getTransaction());
				responseBinItems.add(responseBinItem.setTransaction(transaction));
			} catch (InventoryServiceException ise) {
				LOGGER.error(String.format(
						"Create bulk transaction exception, allOrNon: %s, collectionId: %s, transaction type: %s",
						allOrNone, collectionId, transactionBinItemDTO.getTransaction().getType()), ise);
				// The exception is unchecked, since process declares no throws clause. Propagating
				// it out of the @Transactional method makes Spring roll back the transactions
				// already created for earlier entries.
				if (allOrNone) {
					throw ise;
				} else {
					// Example: three entries, and the second names a missing bin. Entries one and
					// three carry their created transactions. Entry two carries its requested
					// transaction plus a BIN_NOT_FOUND message resolved through messageSource with
					// the exception's parameters.
					responseBinItems.add(responseBinItem.setTransaction(transactionBinItemDTO.getTransaction())
							.setResponse(new InventoryServiceResponse(ise.getResponseCode(), null)
									.getAsResponseModel(messageSource, ise.getParameters())));
					responseCode = ResponseCode.TRANSACTIONS_CREATED_PARTIALLY;
					LOGGER.error("Transactions created by partially", ise);
				}
			}
		}
		return new BulkTransactionResponse()
				.setBulkTransaction(new BulkTransactionDTO().setBinItems(responseBinItems).setAllOrNone(allOrNone))
				.setCode(responseCode);
	}

	@Override
	public List<ValidatorComponent> getValidator(CreateBulkTransactionRequest request) {
		// Validators come from the collection's CreateBulkTransactionValidators setting, with
		// CreateBulkTransactionValidator's class name also supplied.
		return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(),
				"CreateBulkTransactionValidators",
				CreateBulkTransactionValidator.class.getName());
	}
}
