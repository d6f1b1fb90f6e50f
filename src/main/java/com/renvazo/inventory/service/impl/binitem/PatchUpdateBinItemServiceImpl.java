package com.renvazo.inventory.service.impl.binitem;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.model.dto.BinItemDTO;
import com.renvazo.inventory.model.event.BinItemEvent;
import com.renvazo.inventory.model.request.binitem.UpdateBinItemRequest;
import com.renvazo.inventory.model.response.binitem.BinItemResponse;
import com.renvazo.inventory.service.binitem.PatchUpdateBinItemService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.util.ReadUtil;
import com.renvazo.inventory.util.ValidationUtils;
import com.renvazo.inventory.validation.binitem.PatchUpdateBinItemValidator;
import com.renvazo.inventory.validation.constraints.ValidationCode;

import java.util.List;
import java.util.Optional;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * A {@link PatchUpdateBinItemService} implementation class.
 */
@Service
public class PatchUpdateBinItemServiceImpl extends CommonDependencies implements PatchUpdateBinItemService {
	private static final Logger LOGGER = LoggerFactory.getLogger(PatchUpdateBinItemServiceImpl.class);

	/**
	 * Update the specified {@link com.renvazo.inventory.entity.BinItem} with the changes provided.
	 * @param request {@link UpdateBinItemRequest}.
	 * @return {@link BinItemResponse}.
	 * @throws InventoryServiceException If the bin item is not found or is not in the collection.
	 */
	@Audit
	@Override
	@HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = ValidateException.class)
	public BinItemResponse process(@AuditField(field = "UpdateBinItemRequest") UpdateBinItemRequest request) {
		// Only ValidateException skips methodFallback. A missing item goes to the fallback like
		// any other failure.
		Long collectionId = request.getCollectionId();
		Collection collection = collectionDependencies.getCollectionById(collectionId);
		//Audit log
		LoggerUtils.audit(collection, "Bin item patch");

		Optional<BinItem> resultBinItem = binItemRepository.findById(request.getBinItemId());
		// Only an item whose bin belongs to the requested collection may be patched. Any other
		// item is treated as missing.
		if (!resultBinItem.isPresent() || !(collectionId.equals(resultBinItem.get().getBin().getCollection().getId())) ) {
			LoggerUtils.debugError(LOGGER, "Bin item {} not found.", request.getBinItemId());
			throw new InventoryServiceException(ResponseCode.BINITEM_NOT_FOUND, collectionId, request.getBinItemId());
		}
		BinItem binItem = resultBinItem.get();
		// Fields left null in the incoming bin item keep their stored values. Only the thresholds
		// and the status can change.
		BinItem binItemToUpdate = request.getBinItem().getAsEntity();
		BinItem binItemEntity = patchUpdateWithExistingBinItem(binItem, binItemToUpdate, request);
		// The saved entity backs both the response and the BINITEM_UPDATED event. If the save
		// throws, no event is published.
		binItemEntity = binItemRepository.save(binItemEntity);
		BinItemDTO responseBinItem = new BinItemDTO(binItemEntity);
		LoggerUtils.debugError(LOGGER, "Bin item {} found.", request.getBinItemId());

		inventoryEventService.publishBinItemEvent(BinItemEvent.Events.BINITEM_UPDATED, collectionId, responseBinItem);

		return new BinItemResponse()
				.setBinItem(responseBinItem)
				.setCode(ResponseCode.BINITEM_UPDATED);
	}

	/**
	 * Update specified bin item with the provides changes.
	 * @param binItemEntity {@link BinItem}.
	 * @param binItemToUpdate {@link BinItem}.
	 * @param request {@link UpdateBinItemRequest}.
	 * @return updated {@link BinItem}.
	 * Raises a validation error if the low stock threshold would fall below the out of stock threshold.
	 */
	private BinItem patchUpdateWithExistingBinItem(BinItem binItemEntity, BinItem binItemToUpdate, UpdateBinItemRequest request) {
		// Low stock is applied before out of stock, so the out-of-stock check below compares
		// against the new low stock value when a request sets both.
		if (binItemToUpdate.getLowStockThreshold() != null) {
			// ReadUtil builds the bound from the requested and stored out-of-stock thresholds. Low
			// stock may equal that bound but not fall below it.
			int outOfStockThreshold = ReadUtil.getIntValue(binItemToUpdate.getOutOfStockThreshold(), binItemEntity.getOutOfStockThreshold());
			if(binItemToUpdate.getLowStockThreshold() < outOfStockThreshold) {
				ValidationUtils.throwInventoryValidateException(request, "binItem.lowStockThreshold",
						ValidationCode.INVALID, "validation.binitem.invalid.lowstock.threshold.message", messageSource,
						binItemToUpdate.getLowStockThreshold(), outOfStockThreshold);
			}
			binItemEntity.setLowStockThreshold(binItemToUpdate.getLowStockThreshold());
		}

		if (binItemToUpdate.getOutOfStockThreshold() != null) {
			// Equal values pass. For example, with a low stock of 10, a new out-of-stock threshold
			// of 12 is rejected.
			if(binItemToUpdate.getOutOfStockThreshold() > binItemEntity.getLowStockThreshold()) {
				ValidationUtils.throwInventoryValidateException(request,"binItem.outOfStockThreshold",
						ValidationCode.INVALID, "validation.binitem.invalid.outofstock.threshold.message", messageSource,
						binItemToUpdate.getOutOfStockThreshold(), binItemEntity.getLowStockThreshold());
			}
			binItemEntity.setOutOfStockThreshold(binItemToUpdate.getOutOfStockThreshold());
		}

		// Status is copied whenever it is present. No transition rule is checked here.
		if (binItemToUpdate.getStatus() != null) {
			binItemEntity.setStatus(binItemToUpdate.getStatus());
		}
		return binItemEntity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override 
	public List<ValidatorComponent> getValidator(UpdateBinItemRequest request) {
		// Validators are picked per collection through this property name.
		return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(), "PatchUpdateBinItemValidators", PatchUpdateBinItemValidator.class.getName());
	}

}
