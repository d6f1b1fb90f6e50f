/*
 * Patches one stored transaction of a collection. It first checks that the transaction belongs to
 * that collection and that its bin item is active, then applies only the fields the request sets.
 * A status change reverses or reapplies the transaction's quantities on its bin item, and on the
 * paired side of a transfer, through updateInventory and checkAndUpdateInventory.
 * getLastReconciledTransaction supplies the cutoff that blocks edits to transactions older than
 * the latest active reconcile. Everything runs in one Spring transaction, so an unchecked
 * exception thrown midway rolls back quantity updates already made.
 */
package com.renvazo.inventory.service.impl.transaction;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.entity.Transaction;
import com.renvazo.inventory.entity.Transaction.Status;
import com.renvazo.inventory.entity.Transaction.TransferMode;
import com.renvazo.inventory.entity.Transaction.Type;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.model.dto.BinItemDTO;
import com.renvazo.inventory.model.dto.TransactionDTO;
import com.renvazo.inventory.model.event.BinItemEvent;
import com.renvazo.inventory.model.event.TransactionEvent;
import com.renvazo.inventory.model.request.transaction.UpdateTransactionRequest;
import com.renvazo.inventory.model.response.transaction.TransactionResponse;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.service.transaction.PatchUpdateTransactionService;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.validation.transaction.PatchUpdateTransactionValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.audit4j.core.dto.Field;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * PatchUpdateTransactionServiceImpl is the Service implementation to update the transaction
 * 
 * 
 */
@Service
public class PatchUpdateTransactionServiceImpl extends CommonDependencies implements PatchUpdateTransactionService {
	
	/** Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(PatchUpdateTransactionServiceImpl.class);
	
	
	/**
	 * Process UpdateTransactionRequest to patch update a transaction of the collection
	 */
	@Override
	@Audit
	@Transactional
	@HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = { ValidateException.class })
	public TransactionResponse process(@AuditField(field = "UpdateTransactionRequest")UpdateTransactionRequest request) {

		// Because ValidateException is listed as ignored, validation failures pass straight to the
		// caller, while other failures are routed by Hystrix to methodFallback.
		Long collectionId = request.getCollectionId();
		Long transactionId = request.getTransactionId();		
		// The collection is loaded before the transaction lookup only so its businessId can go
		// into the audit record.
		Collection collection = collectionDependencies.getCollectionById(collectionId);
		
		List<Field> fields = new ArrayList<>();
		fields.add(new Field("collectionId", String.valueOf(collectionId)));
		fields.add(new Field("businessId", String.valueOf(collection.getBusinessId())));
		fields.add(new Field("transactionId", String.valueOf(transactionId)));
		fields.add(new Field("eventName", "Transaction patch"));
		
		LoggerUtils.audit(fields);

		Optional<Transaction> transactionOptional = transactionRepository.findById(transactionId);

		// Ownership is checked through the chain bin item, then bin, then collection. A
		// transaction of another collection is reported as not found, exactly like a missing one.
		if (!transactionOptional.isPresent() || !collectionId.equals(transactionOptional.get().getBinItem().getBin().getCollection().getId())) {
			LoggerUtils.debug(LOGGER ,"Transactions not found for the transaction Id {}", request.getTransactionId());
			throw new InventoryServiceException(ResponseCode.TRANSACTION_NOT_FOUND, collectionId, transactionId);			
		}
		
		Transaction transaction = transactionOptional.get();		
		// This check runs before any field is touched, so an inactive bin item stops the whole
		// patch.
		checkBinItemIsActive(transaction.getBinItem());

		// The request body is turned into a detached entity whose null fields mean "leave
		// unchanged" in patchUpdateTransaction.
		Transaction transactionToUpdate = request.getTransaction().getAsEntity();
		transaction = patchUpdateTransaction(collectionId, transaction , transactionToUpdate);
		LoggerUtils.debug(LOGGER ,"Transactions updated for the transaction Id {}", request.getTransactionId());
		return new TransactionResponse().setTransaction(new TransactionDTO(transaction)).setCode(ResponseCode.TRANSACTION_UPDATED);		
	}
	

	/**
	 * PatchUpdate transaction
	 * @param collectionId
	 * @param transaction
	 * @param transactionToUpdate
	 * @return the saved transaction
	 */
	private Transaction patchUpdateTransaction(Long collectionId, Transaction transaction , Transaction transactionToUpdate) {
		
		// Holds the transactions whose status really changes. It stays empty when no status change
		// is asked, and then no events are published further down.
		List<Transaction> transactions = new ArrayList<>();
		
		//Update status
		if(transactionToUpdate.getStatus() != null && transaction.getStatus() != transactionToUpdate.getStatus()){			
			// A reconcile transaction's status cannot change, even though its other fields may
			// still be patched.
			if(transaction.getType() == Type.RECONCILE) {
				throw new InventoryServiceException(ResponseCode.RECONCILED_TRANSACTION_STATUS_CANT_BE_UPDATED, collectionId, transaction.getId());
			}
			
			transactions.add(transaction);			
			// For a transfer with a reference, both sides are flipped together, and the referenced
			// side's bin item must also be active.
			if(transaction.getType() == Type.TRANSFER && transaction.getReference() != null) {
				checkBinItemIsActive(transaction.getReference().getBinItem());
				transactions.add(transaction.getReference());
			}			
			updateInventory(transactions,transactionToUpdate.getStatus());
		}else{
			// Even without a status change, editing cost, properties or notes is refused for
			// transactions older than the last active reconcile.
			checkWithLastReconciledTransaction(transaction);
		}

		if(transactionToUpdate.getConsignmentCost() != null) {
			transaction.setConsignmentCost(transactionToUpdate.getConsignmentCost());
		}

		if(transactionToUpdate.getProperties() != null) {
			transaction.setProperties(transactionToUpdate.getProperties());
		}
		
		if(transactionToUpdate.getNotes() != null) {
			// New notes are appended after the existing ones on a new line rather than replacing
			// them.
			StringBuilder notes = new StringBuilder(transaction.getNotes())
					.append(System.getProperty("line.separator"))
					.append(transactionToUpdate.getNotes());
			transaction.setNotes(notes.toString());
		}
		
		// Only the patched transaction is saved here. A referenced transfer side is changed only
		// through the same persistence context.
		Transaction transactionEntity = transactionRepository.save(transaction);		
		
		// One bin item event and one transaction event are published per entry, so a transfer
		// yields two of each.
		for (Transaction trans : transactions) {

			//Publish BinItemEvent
			inventoryEventService.publishBinItemEvent(BinItemEvent.Events.BINITEM_UPDATED, collectionId, new BinItemDTO(trans.getBinItem()));  
			inventoryEventService.publishTransactionEvent(TransactionEvent.Events.TRANSACTION_UPDATED, collectionId, new TransactionDTO(trans));
		}
		return transactionEntity;
	}

	
	/**
	 * Update inventory
	 * 
	 * @param transactions
	 * @param statusToUpdate
	 */
	private void updateInventory(List<Transaction> transactions, Status statusToUpdate) {

		for (Transaction transaction : transactions) {
			
			// The reconcile cutoff is checked per entry, so a transfer whose referenced side
			// predates the last reconcile on its own bin item is rejected too.
			checkWithLastReconciledTransaction(transaction);
			
			int atpQty = 0;
			int backOrderedQty = 0;
			int preOrderedQty = 0;
			int incrDecr = 0;

			//Get increment or decrement value
			if(transaction.getType() == Type.ADD
					|| (transaction.getType() == Type.TRANSFER
					&& transaction.getTransferMode() == TransferMode.PUT)) {
				// Inbound moves (ADD, or a TRANSFER with PUT) use +1 when activated. For example,
				// deactivating an ADD of 5 ATP gives a multiplier of -1 and subtracts 5. Types not
				// matched here, such as RECONCILE, keep a multiplier of 0.
				incrDecr = getIncrementDecrement(statusToUpdate, 1);
			}else if(transaction.getType() == Type.REMOVE
					|| (transaction.getType() == Type.TRANSFER
					&& transaction.getTransferMode() == TransferMode.GET)) {
				// Outbound moves (REMOVE, or a TRANSFER with GET) use -1 when activated.
				// Deactivating a REMOVE of 5 ATP gives -1 × -1 = +1, so 5 units return to stock.
				incrDecr = getIncrementDecrement(statusToUpdate , -1);
			}

			//Set inventory quantities
			if(transaction.getPreOrderedQty() > 0) {
				// A pre-ordered transaction moves the pre-ordered count instead of ATP.
				// Back-ordered quantity is scaled in either case.
				preOrderedQty = incrDecr * transaction.getPreOrderedQty();
			}else {
				atpQty =  incrDecr * transaction.getAtpQty();
			}			
			backOrderedQty = incrDecr * transaction.getBackOrderedQty();

			// Status is set only after the inventory update succeeds, so a thrown failure leaves
			// the in-memory status as it was.
			checkAndUpdateInventory(transaction,statusToUpdate, atpQty, backOrderedQty, preOrderedQty);
			//Update the status
			transaction.setStatus(statusToUpdate);
		}
		
	}
	
	/**
	 * Increment decrement value
	 * 
	 * @param statusToUpdate
	 * @param activeStateValue
	 * @return the signed multiplier for the quantities
	 */
	private static int getIncrementDecrement(Status statusToUpdate, int activeStateValue) {

		// Any status other than ACTIVE or IN_ACTIVE yields 0, which makes every quantity delta
		// zero.
		int toRet = 0;
		if(Status.ACTIVE == statusToUpdate) {
			toRet = activeStateValue;
		}else if(Status.IN_ACTIVE == statusToUpdate){
			toRet = (-1)* activeStateValue;
		}
		return toRet;
	}
	

	/**
	 * Applies the quantity changes to the bin item, or throws the matching failure
	 * 
	 * @param transaction
	 * @param statusToUpdate
	 * @param atpQty
	 * @param backOrderedQty
	 * @param preOrderedQty
	 */
	private void checkAndUpdateInventory(Transaction transaction,Status statusToUpdate, int atpQty, int backOrderedQty, int preOrderedQty) {

		// The in-memory quantity check runs first. The repository update is trusted only when it
		// reports at least one changed row.
		BinItem binItem = transaction.getBinItem();
		//check binItem has enough quantity
		if(binItem.checkQuantity(atpQty, backOrderedQty, preOrderedQty)){
			//Update binitem's available quantity
			int recordCount = binItemRepository.updateInventory(binItem.getId(), atpQty, backOrderedQty, preOrderedQty);

			if(recordCount!=0) {
				return;
			}
		}
		
		// Reaching here means the check failed or no row was updated. The error is chosen by
		// direction: undoing an inbound move that would drive stock negative gets a dedicated
		// code.
		if(statusToUpdate == Status.IN_ACTIVE
				&& (transaction.getType() == Type.ADD
					|| (transaction.getType() == Type.TRANSFER
					&& transaction.getTransferMode() == TransferMode.PUT))) {			
			throw new InventoryServiceException(ResponseCode.TRANSACTION_STATUS_UPDATE_FAILED_OF_NEGATIVE_QUANTITY, transaction.getId());
		}

		if(statusToUpdate == Status.ACTIVE
				&& (transaction.getType() == Type.REMOVE
					|| (transaction.getType() == Type.TRANSFER
					&& transaction.getTransferMode() == TransferMode.GET))) {
			// Activating an outbound move without enough stock reports NO_STOCK keyed by the bin
			// item id rather than the transaction id.
			throw new InventoryServiceException(ResponseCode.NO_STOCK, binItem.getId());
		}
		
		throw new InventoryServiceException(ResponseCode.TRANSACTION_STATUS_UPDATE_FAILED, transaction.getId());		
		
	}
	
	/**
	 * Rejects updates of transactions older than the last active reconcile transaction of the bin item
	 * @param transaction
	 */
	private void checkWithLastReconciledTransaction(Transaction transaction) {
		
		Transaction lastReconciledTrans = getLastReconciledTransaction(transaction.getBinItem());
		// Ids are compared as the order of transactions. With a last active reconcile of id 40,
		// transaction 35 is rejected and 45 passes.
		if(lastReconciledTrans != null && transaction.getId() < lastReconciledTrans.getId()) {
			throw new InventoryServiceException(ResponseCode.TRANSACTIONS_PRIOR_TO_RECONCILED_TRANSACTION_CANT_BE_UPDATED, transaction.getId(), lastReconciledTrans.getId());
		}
		
	}

	/**
	 * Finds the latest active reconcile transaction of the bin item
	 * 
	 * @param binItem
	 * @return the transaction, or null if there is none
	 */
	private Transaction getLastReconciledTransaction(BinItem binItem) {
		
		Sort idDescSort = Sort.by(Sort.Direction.DESC, "id");		
		// Page 0 of size 1 sorted by id descending returns at most the single newest active
		// reconcile of this bin item.
		Pageable pageable = PageRequest.of(0,1, idDescSort);	
		Iterable<Transaction> transactionPage = transactionRepository.findAllByBinItemAndTypeAndStatus(binItem, Type.RECONCILE, Status.ACTIVE, pageable);
		List<Transaction> transactions = new ArrayList<>();
		transactionPage.iterator().forEachRemaining(transactions::add);
		
		Transaction transaction = null;
		// An empty result means the bin item has no active reconcile, and then every transaction
		// may be updated.
		if(!transactions.isEmpty()) {
			transaction = transactions.get(0);
		}
		return transaction;
		
	}

	
	/**
	 * Returns the validators configured for the request's collection under the
	 * PatchUpdateTransactionValidators property, passing the PatchUpdateTransactionValidator class
	 * name to the lookup.
	 */
	@Override
	public List<ValidatorComponent> getValidator(UpdateTransactionRequest request) {		
		return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(), "PatchUpdateTransactionValidators", PatchUpdateTransactionValidator.class.getName());
	}

}
