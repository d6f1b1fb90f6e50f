/*
 * Creates one bin item, a SKU held in a bin, inside a collection. It resolves the target bin under
 * the request's collection id and requires that bin to be active and a leaf. It rejects a second
 * item for the same bin and SKU. It fills the default status and stock thresholds, then saves the
 * item. When the item starts with a positive ATP or back-ordered quantity, it records an ADD
 * transaction noted "Initial stock" against the saved item. Finally it publishes BINITEM_CREATED
 * with the result.
 */
package com.renvazo.inventory.service.impl.binitem;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.entity.Transaction;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.model.dto.BinItemDTO;
import com.renvazo.inventory.model.event.BinItemEvent;
import com.renvazo.inventory.model.request.binitem.CreateBinItemRequest;
import com.renvazo.inventory.model.response.binitem.BinItemResponse;
import com.renvazo.inventory.service.binitem.CreateBinItemService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.util.ReadUtil;
import com.renvazo.inventory.validation.binitem.CreateBinItemValidator;

import java.util.List;
import java.util.Optional;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CreateBinItemServiceImpl extends CommonDependencies implements CreateBinItemService {
	private static final Logger LOGGER = LoggerFactory.getLogger(CreateBinItemServiceImpl.class);
	
    /**
     * Hystrix wraps the call under "inventory-key" with methodFallback, letting ValidateException
     * through. All checks throw before the first save, so a rejected request stores nothing.
     */
    @Audit
	@Override
	@HystrixCommand(commandKey = "inventory-key", 
			fallbackMethod = "methodFallback", 
			ignoreExceptions = { ValidateException.class })
	public BinItemResponse process(@AuditField(field="CreateBinItemRequest") CreateBinItemRequest request) {
		// Collection
		Long collectionId = request.getCollectionId();
		Collection collection = collectionDependencies.getCollectionById(collectionId);
		LoggerUtils.audit(collection, "Bin item create");
		
		// Local variables
		Bin bin = null;
		// The request's bin reference supplies only the bin key; it is replaced by the stored bin
		// once that is found.
		BinItem binItem = request.getBinItem().getAsEntity();
		BinItemDTO responseBinItem = null;
		
		// Check whether bin is available in the collection 
		Bin.Key binKey = binItem.getBin().getId().setCollectionId(collectionId);
		Optional<Bin> tempBin = binRepository.findById(binKey);
		if (!tempBin.isPresent()) {
			LoggerUtils.debugError(LOGGER, "Bin {} not found in the collection {}", binKey.getCollectionId(), binKey.getName());
			throw new InventoryServiceException(ResponseCode.BIN_NOT_FOUND,
					binKey.getCollectionId(), binKey.getName());
		}
		LoggerUtils.debug(LOGGER, "Bin {} found in the collection {}", binKey.getCollectionId(), binKey.getName());
        // The stored bin is used from here on, so the item is linked to the persisted entity.
        bin = tempBin.get();
        //Check whether the bin is active or not
        checkBinIsActive(bin, false);
		
		// Check bin is leaf bin
		if (!bin.getLeafBin()) {
			// Only leaf bins may hold items, the same rule that stops the update service from
			// making a bin with items non-leaf.
			LoggerUtils.debugError(LOGGER, "Bin {} is not a leaf bin in the collection {}", binKey.getCollectionId(), binKey.getName());
			throw new InventoryServiceException(ResponseCode.NOT_LEAF_BIN,
					binKey.getCollectionId(), binKey.getName());
		}
		LoggerUtils.debug(LOGGER, "Bin {} is a leaf bin in the collection {}", binKey.getCollectionId(), binKey.getName());
		// Check bin item exist with bin and sku
		Optional<BinItem> tempBinItem = binItemRepository.findByBinAndSkuId(bin, binItem.getSkuId());
		// At most one item may exist per bin and SKU; a second create for the pair fails with
		// BINITEM_ALREADY_EXISTS.
		if (tempBinItem.isPresent()) {
			LoggerUtils.debugError(LOGGER, "BinItem {} already exist with bin {} and collection {}", collectionId, bin.getId().getName(), binItem.getSkuId());
			throw new InventoryServiceException(ResponseCode.BINITEM_ALREADY_EXISTS,
					collectionId, bin.getId().getName(), binItem.getSkuId());
		}
		
		//Set bin to bin item
		binItem.setBin(bin);
		//Set default BinItem status
		if(binItem.getStatus() == null) {
			// Status is optional in the request and defaults to ACTIVE.
			binItem.setStatus(BinItem.Status.ACTIVE);
		}
		
		//Set out of stock threshold and low stock threashold
		if(binItem.getLowStockThreshold() == null && binItem.getOutOfStockThreshold() == null) {
			// Collection defaults apply only when both thresholds are missing; an absent
			// collection property gives the fallback 0.
			LoggerUtils.debug(LOGGER, "Set default Low and Out of stock threshold values from collection property");
			binItem.setLowStockThreshold(ReadUtil.getIntValue(
					collectionDependencies.getCollectionProperty(collectionId, "DefaultLowStockThreshold", null), 0));
			binItem.setOutOfStockThreshold(ReadUtil.getIntValue(
					collectionDependencies.getCollectionProperty(collectionId, "DefaultOutOfStockThreshold", null), 0));
		} else {
			// If either threshold was given, any missing one falls to the fallback 0 passed to
			// ReadUtil.getIntValue; for example, low 5 and out null give low 5 and out 0.
			binItem.setLowStockThreshold(ReadUtil.getIntValue(binItem.getLowStockThreshold(), 0));
			binItem.setOutOfStockThreshold(ReadUtil.getIntValue(binItem.getOutOfStockThreshold(), 0));
		}
		
		// Create Transaction
		//Check whether ATP quantity or Back order quantity is available in the request
		Transaction transaction = null;
		// An item created with zero ATP and zero back-ordered quantity gets no transaction.
		if(binItem.getAtpQty() > 0 || binItem.getBackOrderedQty() > 0) {
			 transaction = new Transaction()
					 .setBinItem(binItem)
					 .setType(Transaction.Type.ADD)
					 .setStatus(Transaction.Status.ACTIVE)
					 .setAtpQty(binItem.getAtpQty())
					 .setBackOrderedQty(binItem.getBackOrderedQty())
					 .setNotes("Initial stock");
		}
		
		//Save bin item in DB
		binItem = binItemRepository.save(binItem);
		
		//Set the saved BinItem to the transaction
		if(transaction != null) {
			// The transaction was built against the unsaved item, so it is repointed to the
			// instance returned by save before being stored; the item therefore has to be saved
			// first.
			transaction.setBinItem(binItem);
			//Save the transation
			transactionRepository.save(transaction);
		}

		responseBinItem = new BinItemDTO(binItem);
		LoggerUtils.debug(LOGGER, "Bin item created.");
		
		// The event is published only after the item, and any transaction, has been saved.
		inventoryEventService.publishBinItemEvent(BinItemEvent.Events.BINITEM_CREATED, collectionId, responseBinItem);
		return new BinItemResponse().setBinItem(responseBinItem).setCode(ResponseCode.BINITEM_CREATED);
	}
	
	
	@Override
	public List<ValidatorComponent> getValidator(CreateBinItemRequest request) {
		// The validator list comes from the collection's "CreateBinItemValidators" property,
		// together with CreateBinItemValidator's class name.
		return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(), "CreateBinItemValidators",
				CreateBinItemValidator.class.getName());
	}

}
