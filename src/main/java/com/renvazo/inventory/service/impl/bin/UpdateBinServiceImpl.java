/*
 * Updates one bin in a collection. It loads the collection for the audit entry, then looks up the
 * stored bin by its collection and name. It checks that the requested type is enabled for the
 * collection and enforces the leaf and parent rules. When the request names a parent, it checks
 * that parent and attaches it. Finally it copies the editable fields onto the stored entity, saves
 * it and publishes a BIN_UPDATED event with the saved result. Repositories, messageSource and the
 * event and collection helpers come from CommonDependencies, and getValidator picks the validators
 * configured for the collection.
 */
package com.renvazo.inventory.service.impl.bin;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.BinProperty;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.model.dto.BinDTO;
import com.renvazo.inventory.model.event.BinEvent;
import com.renvazo.inventory.model.request.bin.UpdateBinRequest;
import com.renvazo.inventory.model.response.bin.BinResponse;
import com.renvazo.inventory.service.bin.UpdateBinService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.util.ValidationUtils;
import com.renvazo.inventory.validation.bin.UpdateBinValidator;
import com.renvazo.inventory.validation.constraints.ValidationCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UpdateBinServiceImpl extends CommonDependencies implements UpdateBinService {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(UpdateBinServiceImpl.class);
	
	/**
	 * Hystrix runs this under the shared "inventory-key" command and sends failures to
	 * methodFallback, except ValidateException, which reaches the caller unchanged. Every rule
	 * below is checked before the save, so a rejected request writes nothing and publishes no
	 * event.
	 */
	@Audit
	@Override
	@HystrixCommand(commandKey = "inventory-key", 
			fallbackMethod = "methodFallback", 
			ignoreExceptions = { ValidateException.class })
	public BinResponse process(@AuditField(field="UpdateBinRequest") UpdateBinRequest request) {
		//Load collection based on the collectionId passed in request.
		Long collectionId = request.getCollectionId();
		// The collection is used here only for the audit entry; the bin lookups below rely on the
		// raw collectionId from the request.
		Collection collection = collectionDependencies.getCollectionById(collectionId);
		LoggerUtils.audit(collection, "Bin update");
		
		//Check whether the bin specified in the request is available in the collection.
		BinDTO responseBin = null;

		// Bins are keyed by collection id plus name, so a bin with the same name in another
		// collection never matches.
		Optional<Bin> existingBin = binRepository.findById(new Bin.Key(collectionId, request.getBinName()));
		if (!existingBin.isPresent()) {
			throw new InventoryServiceException(ResponseCode.BIN_NOT_FOUND,
					collectionId, request.getBinName());
		}
		// The stored, managed entity is the one that gets saved; the request entity only supplies
		// values, so fields it does not copy keep their stored values.
		Bin bin = existingBin.get();
		
		//Copy the bin from the Request object 
		Bin binToUpdate = request.getBin().getAsEntity();
				
		//Checked whether the bin type added in the request  added in the collection
		if(! collectionDependencies.checkBinTypeAvailablity(collectionId, binToUpdate.getType())) {
			// The error is tied to field "bin.type" with message key
			// "validation.invalid.bin.type", and the rejected type is passed as the message
			// argument.
			ValidationUtils.throwInventoryValidateException(request, 
					"bin.type", ValidationCode.INVALID, 
					"validation.invalid.bin.type", messageSource, 
						binToUpdate.getType());
		}
		
		//Restriction: a parent bin cannot be made a leaf bin.
		if(binToUpdate.getLeafBin() && (binRepository.countByParentBin(bin) > 0L)) {
			LOGGER.debug("Bin {} in the collection {} is a parent bin. A parent bin cannot be a leaf bin.",
					bin.getId().getCollectionId(), bin.getId().getName());
			// Rejects a switch to leaf when other bins point at this one as their parent; for
			// example, a bin with 2 child bins gives a count of 2 and fails here.
			throw new InventoryServiceException(ResponseCode.BIN_PARENT_BIN,
					bin.getId().getCollectionId(), bin.getId().getName());			
		}

		//Restriction: once bin item assigned then bin cannot be parent bin again.
		if(!binToUpdate.getLeafBin() && (binItemRepository.countByBin(bin) > 0L)) {
			LOGGER.debug("Bin {} in the collection {} has bin items. LeafBin status is not allowed to change.",
					bin.getId().getCollectionId(), bin.getId().getName());
			// Rejects a switch to non-leaf while bin items are still stored in this bin; leaf
			// status is what lets a bin hold items.
			throw new InventoryServiceException(ResponseCode.BIN_LEAF_BIN,
					bin.getId().getCollectionId(), bin.getId().getName());
		}

		//Check whether the parent bin added in the request exists in the collection.
		if (request.getBin().getParentBinName() != null) {
			// The parent is looked up only within the same collection as the bin being updated.
			Optional<Bin> resultBin = binRepository.findById(new Bin.Key(collectionId,request.getBin().getParentBinName()));
			if (!resultBin.isPresent()) {
				LOGGER.debug("Parent bin {} not found in the collection {}", 
						collectionId, request.getBin().getParentBinName());
				throw new InventoryServiceException(ResponseCode.BIN_PARENT_BIN_NOT_FOUND, 
						collectionId, request.getBin().getParentBinName());
			}
			//Verify the parent bin is not a leaf bin
			Bin parentBin = resultBin.get();
			// A leaf bin holds items and cannot have child bins, so it is refused as a parent.
			if (parentBin.getLeafBin()) {
				LOGGER.debug("Parent bin {} is a leaf bin in the collection {}.", 
						collectionId, request.getBin().getParentBinName());
				throw new InventoryServiceException(ResponseCode.PARENT_BIN_LEAF_BIN,
						collectionId, request.getBin().getParentBinName());
			}
			// Verify whether the parent bin is active
			checkBinIsActive(parentBin, true);
			// The parent is set only when a name is given; updateWithExistingBin does not touch
			// the parent, so omitting the name keeps the stored parent.
			bin.setParentBin(parentBin);
		}
				
		// This must run after the leaf checks, because those checks compare the requested leaf
		// flag against the stored bin's children and items.
		bin = updateWithExistingBin(bin, binToUpdate);
		// The entity returned by save is the one used for the response and the event.
		bin = binRepository.save(bin);
		
		//Response Object
		responseBin = new BinDTO(bin);
		LOGGER.debug("Bin {} updated in the collection {}.", bin.getId().getName(), collectionId);
		// The event carries the same DTO that is returned, built from the saved state.
		inventoryEventService.publishBinEvent(BinEvent.Events.BIN_UPDATED, collectionId, responseBin);
		return new BinResponse().setBin(responseBin).setCode(ResponseCode.BIN_UPDATED);
	}

	/**
	 * Overwrites description, status, channel, leafBin and type from the request whether or not
	 * they are null, so a missing value in the request replaces the stored one. Properties are
	 * handed to binEntity.updateProperties with flag false.
	 */
	private static Bin updateWithExistingBin(Bin binEntity, Bin binToUpdate) {
		
        binEntity
            .setDescription(binToUpdate.getDescription())
            .setStatus(binToUpdate.getStatus())
            .setChannel(binToUpdate.getChannel())
            .setLeafBin(binToUpdate.getLeafBin())
            .setType(binToUpdate.getType());
		
		List<BinProperty> propertiesToUpdate = binToUpdate.getProperties();
		// A request without properties is passed on as an empty list, so updateProperties never
		// receives null.
		if (propertiesToUpdate == null) {
			propertiesToUpdate = new ArrayList<BinProperty>();
		}
        
		binEntity.updateProperties(propertiesToUpdate, false);
        return binEntity;
	}

	@Override
	public List<ValidatorComponent> getValidator(UpdateBinRequest request) {
		// The validator list is resolved per collection from its "UpdateBinValidators" property,
		// together with UpdateBinValidator's class name.
		return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(), "UpdateBinValidators",
				UpdateBinValidator.class.getName());
	}
}
