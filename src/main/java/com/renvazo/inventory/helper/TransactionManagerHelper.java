/*
 * Applies one stock transaction to a bin item and, for a transfer, to the matching bin item in a
 * destination bin, then saves the transactions and publishes events. createTransaction checks the
 * source item, splits an oversized removal into available and back-ordered parts, and for a
 * transfer builds a GET/PUT pair that reference each other, creating the destination item when it
 * does not exist. updateInventory then turns each transaction into signed quantity changes applied
 * through the repository, or overwrites quantities for a reconcile, before saving every
 * transaction and emitting an item event and a transaction event for each.
 */
package com.renvazo.inventory.helper;

import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.Transaction;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.model.dto.BinItemDTO;
import com.renvazo.inventory.model.dto.TransactionDTO;
import com.renvazo.inventory.model.event.BinItemEvent;
import com.renvazo.inventory.model.event.TransactionEvent;
import com.renvazo.inventory.model.request.binitem.CreateBinItemRequest;
import com.renvazo.inventory.model.response.binitem.BinItemResponse;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component 
public class TransactionManagerHelper extends CommonDependencies {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransactionManagerHelper.class);

	@PersistenceContext
	private EntityManager entityManager;

	@Autowired
	protected InventoryAuthHelper invAuthHelper;

	/**
	 * Returns the DTO of the source-side transaction; an exception is thrown if the item is
	 * missing or in another collection, the destination bin is missing or is the source bin, or no
	 * destination item can be obtained.
	 */
	public TransactionDTO createTransaction(Long collectionId, Long binItemId, TransactionDTO transaction) {
		Optional<BinItem> binItemOptional = this.binItemRepository.findById(binItemId);
		// An item that belongs to a different collection is reported as not found, the same as an
		// unknown id.
		if (!binItemOptional.isPresent() || !collectionId.equals(binItemOptional.get().getBin().getCollection().getId())) {
			LoggerUtils.debugError(LOGGER, "BinItem {} not found in the collection {}", binItemId, collectionId);
			throw new InventoryServiceException(ResponseCode.BINITEM_NOT_FOUND, collectionId, binItemId); 
		} 
		BinItem binItem = binItemOptional.get();
		checkBinItemIsActive(binItem);
		// Only REMOVE is split, and the split changes the DTO before it is turned into the entity.
		if (Transaction.Type.get(transaction.getType()) == Transaction.Type.REMOVE) {
			checkAndSplitBackOrder(binItem, transaction);
		}
		Transaction transactionEntity = transaction.getAsEntity().setBinItem(binItem).setStatus(Transaction.Status.ACTIVE); 
		List<Transaction> transactions = new ArrayList<>();
		transactions.add(transactionEntity);
		Transaction toTransactionEntity = null;
		// The source side gives up stock (GET); the copy built below for the destination receives
		// it (PUT).
		if (transactionEntity.getType() == Transaction.Type.TRANSFER) {
			transactionEntity.setTransferMode(Transaction.TransferMode.GET);
			String toBinName = transaction.getToBinName();
			Bin.Key toBinKey = new Bin.Key(collectionId, toBinName);
			Optional<Bin> toBin = this.binRepository.findById(toBinKey);
			if(!toBin.isPresent()) {
				LoggerUtils.debugError(LOGGER, "Bin {} not found in the collection {}", toBinKey.getName(),
						toBinKey.getCollectionId());
				throw new InventoryServiceException(ResponseCode.BIN_NOT_FOUND, toBinKey.getCollectionId(), toBinKey.getName());
			}
			if (binItem.getBin().getId().equals(toBin.get().getId())) {
				LoggerUtils.debugError(LOGGER, "Transfer transaction made within a bin {}", toBinName);
				throw new InventoryServiceException(ResponseCode.TRANSFER_TO_SAME_BIN, toBinName);
			}
			Optional<BinItem> toBinItemOptional = this.binItemRepository.findByBinAndSkuId(toBin.get(), binItem.getSkuId());
			if (!toBinItemOptional.isPresent() ) {
				LoggerUtils.debug(LOGGER, "Bin item with the bin name {} and SkuId {} not found to perform transaction type: {}. Creating the bin.",
						toBin.get().getId().getName(), binItem.getSkuId(), transactionEntity.getType() );
				// A missing destination item is created through the create service; if the
				// response code is not BINITEM_CREATED, the optional stays empty and the transfer
				// fails below.
				BinItemResponse binItemResponse = createBinItemService.process(new CreateBinItemRequest().setCollectionId(collectionId).setBinItem(new BinItemDTO().setBinName(toBinName).setSkuId(binItem.getSkuId())));
				if(binItemResponse.getCode() == ResponseCode.BINITEM_CREATED) {
					LoggerUtils.debug(LOGGER, "Bin item with the bin name {} and SkuId {} created.", toBin.get().getId().getName(), binItem.getSkuId());
					toBinItemOptional = this.binItemRepository.findById(binItemResponse.getBinItem().getId()); 
				}
			} 
			if(toBinItemOptional.isPresent()) {
				checkBinItemIsActive(toBinItemOptional.get());
				// The clone and the original reference each other, linking the two halves of the
				// transfer.
				toTransactionEntity = transactionEntity.cloneTransaction().setBinItem(toBinItemOptional.get())
						.setReference(transactionEntity).setTransferMode(Transaction.TransferMode.PUT);
				transactionEntity.setReference(toTransactionEntity);
				transactions.add(toTransactionEntity);
			} else {
				throw new InventoryServiceException(ResponseCode.TRANSACTION_TRANSFER_FAILED, toBinName, binItem.getSkuId());
			}
		}
		// The list holds the source transaction first, so a transfer's removal is checked and
		// applied before the destination is credited.
		updateInventory(collectionId, transactions);
		
		return new TransactionDTO(transactionEntity);
	}

	/**
	 * Example: a request for 10 with 6 available and 5 back-ordered passes since 10 > 6 and 10 <=
	 * 11, and becomes 6 available plus 4 back-ordered. Requests of 6 or less, or above 11, are
	 * left unchanged.
	 */
	private void checkAndSplitBackOrder(BinItem binItem, TransactionDTO transaction) {
		if (transaction.getAtpQty() > 0 && transaction.getAtpQty() > binItem.getAtpQty()
				&& transaction.getAtpQty() <= binItem.getAtpQty() + binItem.getBackOrderedQty()) {
			transaction.setBackOrderedQty(transaction.getAtpQty() - binItem.getAtpQty()).setAtpQty(binItem.getAtpQty());
		}
	}
	
	private void updateInventory(Long collectionId, List<Transaction> transactions) {
		for (Transaction transaction : transactions) {
			// Changes start at zero for each transaction; a positive pre-ordered quantity is moved
			// instead of the available quantity, and back-ordered moves with it. Example: ADD with
			// 5 available, 2 back-ordered gives (5, 2, 0); REMOVE gives (-5, -2, 0). Other types
			// keep all zeros.
			int atpQty = 0, backOrderedQty = 0, preOrderedQty = 0;
			// Reconcile writes absolute values rather than changes and bypasses
			// checkAndUpdateInventory.
			if (transaction.getType() == Transaction.Type.RECONCILE) {
				LoggerUtils.debug(LOGGER, "RECONCILE transaction begin.");
				addReconcileTransaction(collectionId, transaction);
				LoggerUtils.debug(LOGGER, "RECONCILE transaction end.");
			} else { 
				if (transaction.getType() == Transaction.Type.ADD
						|| (transaction.getType() == Transaction.Type.TRANSFER
								&& transaction.getTransferMode() == Transaction.TransferMode.PUT)) {
					if (transaction.getPreOrderedQty() > 0) {
						preOrderedQty += transaction.getPreOrderedQty();
					} else {
						atpQty += transaction.getAtpQty();
					}
					backOrderedQty += transaction.getBackOrderedQty();
				} else if (transaction.getType() == Transaction.Type.REMOVE || (transaction.getType() == Transaction.Type.TRANSFER
								&& transaction.getTransferMode() == Transaction.TransferMode.GET)) {
					if(transaction.getPreOrderedQty() > 0) {
						preOrderedQty -= transaction.getPreOrderedQty();
					} else {
						atpQty -= transaction.getAtpQty();
					}
					backOrderedQty -= transaction.getBackOrderedQty();
				}
				
				checkAndUpdateInventory(transaction, atpQty, backOrderedQty, preOrderedQty);
			}
		}
		// Saving and publishing run only after every quantity update in the list succeeded, since
		// any failure above throws before reaching here.
		this.transactionRepository.saveAll(transactions);
		for(Transaction transaction: transactions) { 
			this.inventoryEventService.publishBinItemEvent(BinItemEvent.Events.BINITEM_UPDATED, collectionId, new BinItemDTO( transaction.getBinItem()));
			this.inventoryEventService.publishTransactionEvent(TransactionEvent.Events.TRANSACTION_CREATED, collectionId,
					new TransactionDTO(transaction));
		}
	}
	
	public void addReconcileTransaction(Long collectionId, Transaction transaction) {
		// Reconcile is allowed only for a super admin or a user holding a configured admin role on
		// the collection.
		if (!invAuthHelper.isSuperAdmin()) {
			if (!invAuthHelper.hasAdminRoleForCollection(collectionId)) {
				LoggerUtils.debugError(LOGGER,
						"Transaction denied, User has no access to perform transaction of type {} in the collection {}",
						transaction.getType(), collectionId);
				throw new InventoryServiceException(ResponseCode.TRANSACTIONS_ACCESS_DENIED, collectionId, transaction.getType());
			}
		}
		BinItem binItem = transaction.getBinItem();
		// A zero or negative available or pre-ordered quantity leaves the stored value as it is,
		// while the back-ordered quantity is overwritten every time, even with zero.
		if (transaction.getAtpQty() > 0) {
			binItem.setAtpQty(transaction.getAtpQty());
		}
		if (transaction.getPreOrderedQty() > 0) {
			binItem.setPreOrderedQty(transaction.getPreOrderedQty());
		}
		binItem.setBackOrderedQty(transaction.getBackOrderedQty());
		this.binItemRepository.save(binItem);
	}

	private void checkAndUpdateInventory(Transaction transaction, int atpQty, int backOrderedQty, int preOrderedQty) {
		BinItem binItem = transaction.getBinItem();
		// Fails when the item's own quantity check rejects the changes or the repository update
		// touches no row.
		if(!binItem.checkQuantity(atpQty, backOrderedQty, preOrderedQty) || this.binItemRepository.updateInventory(binItem.getId(), atpQty, backOrderedQty, preOrderedQty) == 0) {
			// Only a transfer that is not the GET half reports a transfer failure; GET, ADD and
			// REMOVE failures report no stock.
			if (transaction.getType() == Transaction.Type.TRANSFER
					&& transaction.getTransferMode() != Transaction.TransferMode.GET) {
				LoggerUtils.debugError(LOGGER, "Transfer failed on update quantity in bin {} for SKU {} ",  binItem.getBin().getId().getName(), binItem.getSkuId());
				throw new InventoryServiceException(ResponseCode.TRANSACTION_TRANSFER_FAILED,  binItem.getBin().getId().getName(), binItem.getSkuId());
			} else {
				LoggerUtils.debugError(LOGGER, "Stock not available in bin item {}", binItem.getId());
				throw new InventoryServiceException(ResponseCode.NO_STOCK, binItem.getId());
			}
		}
		// Reloads the bin item from the database so later reads, such as the events built after
		// saving, see the quantities written by the repository update instead of the old field
		// values.
		this.entityManager.refresh(binItem);
	} 
}
