/*
 * Returns one page of the transactions recorded against a bin item, after checking that the item
 * exists and belongs to the requested collection. The specification builder combines a criterion
 * on that bin item with the request's filter string. The resulting specification runs through
 * transactionRepository, with 1-based page numbers turned into Spring Data's 0-based ones. Rows
 * are mapped to TransactionDTOs and returned with paging counts, or with NO_TRANSACTIONS_FOUND
 * when the page is empty.
 */
package com.renvazo.inventory.service.impl.transaction;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.Transaction;
import com.renvazo.inventory.entity.criteria.transaction.TransactionSpecificationBuilderImpl;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.model.dto.TransactionDTO;
import com.renvazo.inventory.model.request.transaction.FindAllTransactionRequest;
import com.renvazo.inventory.model.response.PageableInfo;
import com.renvazo.inventory.model.response.transaction.TransactionsResponse;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.service.transaction.FindAllTransactionService;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.validation.DefaultConstraintValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.audit4j.core.dto.Field;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class FindAllTransactionsServiceImpl extends CommonDependencies implements FindAllTransactionService {

	private static final Logger LOGGER = LoggerFactory.getLogger(FindAllTransactionsServiceImpl.class);

	@Override
	@HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = ValidateException.class)
	public TransactionsResponse process(FindAllTransactionRequest request) {
		Long collectionId = request.getCollectionId();
		Long binItemId = request.getBinItemId();

		List<Field> fields = new ArrayList<>();
		fields.add(new Field("collectionId", String.valueOf(collectionId)));
		fields.add(new Field("binItemId", String.valueOf(binItemId)));
		fields.add(new Field("eventName", "Transaction find all"));
		LoggerUtils.audit(fields);

		collectionDependencies.getCollectionById(collectionId);
		Optional<BinItem> binItem = binItemRepository.findById(binItemId);
		// The collection is reached through the item's bin. A mismatch gets the same
		// BINITEM_NOT_FOUND code as a missing item.
		if (!binItem.isPresent() || !collectionId.equals(binItem.get().getBin().getCollection().getId())) {
			LoggerUtils.debugError(LOGGER, "BinItem {} not found in the collection", binItemId, collectionId);
			throw new InventoryServiceException(ResponseCode.BINITEM_NOT_FOUND, collectionId, binItemId);
		}

		// Every query starts from a criterion on the binItem attribute holding the item found
		// above.
		TransactionSpecificationBuilderImpl transSpecificationBuilder = new TransactionSpecificationBuilderImpl()
				.with("binItem", ":", binItem.get());

		int page = request.getPage();
        int size = request.getSize();
        Specification<Transaction> specifications = transSpecificationBuilder.getSpecification(request.getFilter());

		// Pages are 1-based in the request and 0-based in PageRequest, so page 2 with size 10 asks
		// for rows 11 to 20. PageRequest.of rejects a negative index or a size below 1, so page 0
		// or size 0 raises IllegalArgumentException.
		Pageable pageable = PageRequest.of(page - 1, size);
		Page<Transaction> transactionPage = transactionRepository.findAll(specifications, pageable);
		List<TransactionDTO> transactionDTOs = null;
		List<Transaction> transactions = new ArrayList<>();
		// The page's content is copied into a list so the empty check and the DTO mapping work on
		// a plain list.
		transactionPage.iterator().forEachRemaining(transactions::add);
		
		if (transactions.isEmpty()) {
			LoggerUtils.debug(LOGGER, "Transactions not found for bin item {} in the collection", binItemId,
					collectionId);
			// An empty page returns no list and no paging info. This covers both no matching
			// transactions and a page number past the end.
			return new TransactionsResponse().setCode(ResponseCode.NO_TRANSACTIONS_FOUND);
		} else {
			transactionDTOs = new ArrayList<>();
			for (Transaction transaction : transactions) {
				transactionDTOs.add(new TransactionDTO(transaction));
			}
		}
		// count is the number of rows on this page, and totalCount is the total across all pages.
		// With 25 matches, page 3 of size 10 gives count 5 and totalCount 25.
		PageableInfo pageableInfo = new PageableInfo().setPage(page).setSize(size).setCount(transactionDTOs.size())
				.setTotalCount(transactionPage.getTotalElements());
		LoggerUtils.debug(LOGGER, "Transactions found for bin item {} in the collection", binItemId, collectionId);
		return new TransactionsResponse().setTransactions(transactionDTOs).setCode(ResponseCode.TRANSACTION_FOUND)
				.setPageableInfo(pageableInfo);
	}

	@Override
	public List<ValidatorComponent> getValidator(FindAllTransactionRequest request) {
		// Validators come from the collection's FindAllTransactionValidators setting, with
		// DefaultConstraintValidator's class name also supplied.
		return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(),
				"FindAllTransactionValidators", DefaultConstraintValidator.class.getName());
	}
}
