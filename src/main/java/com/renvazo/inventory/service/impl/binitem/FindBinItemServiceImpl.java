/*
 * Looks up one bin item within a collection and returns it as a DTO, either by the item's own id
 * or by bin name plus SKU id. The process method first loads the collection for the audit entry,
 * then picks the lookup path from whether the request carries a bin item id. It rejects any item
 * whose bin belongs to another collection. The repositories and collectionDependencies it uses are
 * inherited from CommonDependencies.
 */
package com.renvazo.inventory.service.impl.binitem;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.model.dto.BinItemDTO;
import com.renvazo.inventory.model.request.binitem.FindBinItemRequest;
import com.renvazo.inventory.model.response.binitem.BinItemResponse;
import com.renvazo.inventory.service.binitem.FindBinItemService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.validation.binitem.FindBinItemValidator;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * A {@link FindBinItemService} implementation class.
 */
@Service
public class FindBinItemServiceImpl extends CommonDependencies implements FindBinItemService {
	private static final Logger LOGGER = LoggerFactory.getLogger(FindBinItemServiceImpl.class);

	/**
	 * Process the request to find an {@link com.renvazo.inventory.entity.BinItem}.
	 * @param request {@link FindBinItemRequest}.
	 * @return {@link BinItemResponse}.
	 * @throws InventoryServiceException If the bin is not found in the collection or the bin item associated with the collection is not found.
	 */
	@Override
	@HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = ValidateException.class)
	public BinItemResponse process(FindBinItemRequest request) {
		Long collectionId = request.getCollectionId();
		// Loaded before any lookup so the audit entry names the collection; here its result is
		// used only for that entry.
		Collection collection = collectionDependencies.getCollectionById(collectionId);
		//Audit log
		LoggerUtils.audit(collection, "Bin item find");

		String binName = request.getBinName();
		String skuId = request.getSkuId();
		Long binItemId = request.getBinItemId();
		Optional<BinItem> binItem = null;
		Optional<Bin> bin = null;
		// Without an item id, the bin is found by its key of collection id and bin name, and the
		// item by that bin and the SKU id; a missing bin raises BIN_NOT_FOUND before the item
		// lookup runs.
		if (binItemId == null) {
			bin = binRepository.findById(new Bin.Key(collectionId, binName));
			if (!bin.isPresent()) {
				LoggerUtils.debugError(LOGGER, "Bin {} not found in the collection {}", binName, collectionId);
				throw new InventoryServiceException(ResponseCode.BIN_NOT_FOUND, collectionId, binName);
			}
			binItem = binItemRepository.findByBinAndSkuId(bin.get(), skuId);
		} else {
			// The lookup by id is not scoped to the collection, so ownership is checked below.
			binItem = binItemRepository.findById(request.getBinItemId());
		}

		// An item found by id still fails here if its bin sits in another collection, e.g. item 7
		// in collection 3 requested under collection 5 gives BINITEM_NOT_FOUND.
		if (!binItem.isPresent() || !(collectionId.equals(binItem.get().getBin().getCollection().getId()))) {
			LoggerUtils.debugError(LOGGER, "BinItem not found.");
			// The error names the SKU id on the bin-and-SKU path and the item id on the id path.
			throw new InventoryServiceException(ResponseCode.BINITEM_NOT_FOUND, collectionId, binItemId == null ? skuId : binItemId);
		}
		return new BinItemResponse()
				.setBinItem(new BinItemDTO(binItem.get()))
				.setCode(ResponseCode.BINITEM_FOUND);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override 
	public List<ValidatorComponent> getValidator(FindBinItemRequest request) {
		return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(), "FindBinItemValidators", FindBinItemValidator.class.getName());
	}

}
