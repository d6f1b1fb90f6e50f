/*
 * Applies a partial update to an existing bin of a collection. process loads the collection,
 * fetches the stored bin by collection id and name, converts the request body into a Bin entity
 * and checks that entity's type against the collection. It then resolves an optional parent, which
 * must exist, not be a leaf and pass the active check. patchUpdateWithExistingBin copies each
 * non-null field onto the stored bin and guards leafBin changes against existing child bins and
 * bin items. After that the bin is saved and a BIN_UPDATED event is published.
 */
package com.renvazo.inventory.service.impl.bin;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.model.dto.BinDTO;
import com.renvazo.inventory.model.event.BinEvent;
import com.renvazo.inventory.model.request.bin.UpdateBinRequest;
import com.renvazo.inventory.model.response.bin.BinResponse;
import com.renvazo.inventory.service.bin.PatchUpdateBinService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.util.ValidationUtils;
import com.renvazo.inventory.validation.bin.PatchUpdateBinValidator;
import com.renvazo.inventory.validation.constraints.ValidationCode;

import java.util.List;
import java.util.Optional;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Service for patch update bin
 */
@Service
public class PatchUpdateBinServiceImpl extends CommonDependencies implements PatchUpdateBinService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PatchUpdateBinServiceImpl.class);


    /**
     * Hystrix command under the shared key. A ValidateException reaches the caller unchanged,
     * while other failures go to methodFallback. audit4j records the request under
     * UpdateBinRequest.
     */
    @Override
    @HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = {
            ValidateException.class })
    @Audit
    public BinResponse process(@AuditField(field = "UpdateBinRequest") UpdateBinRequest request) {
        Long collectionId = request.getCollectionId();
        Collection collection = collectionDependencies.getCollectionById(collectionId);
        LoggerUtils.audit(collection, "Bin patch");

        Optional<Bin> bin = binRepository.findById(new Bin.Key(collectionId, request.getBinName()));
        // A missing bin fails with BIN_NOT_FOUND before the body's type or parent is examined.
        if (!bin.isPresent()) {
            LOGGER.debug("Bin {} not found in the collection {}.", request.getBinName(), collectionId);
            throw new InventoryServiceException(ResponseCode.BIN_NOT_FOUND, collectionId, request.getBinName());
        }
        LOGGER.debug("Bin {} found in the collection {}.", request.getBinName(), collectionId);
        Bin binToUpdate = request.getBin().getAsEntity();

        // The type check runs on the entity built from the request body, and a disallowed type is
        // reported against field bin.type.
        if (!collectionDependencies.checkBinTypeAvailablity(collectionId, binToUpdate.getType())) {
            ValidationUtils.throwInventoryValidateException(request, "bin.type", ValidationCode.INVALID,
                    "validation.invalid.bin.type", messageSource, binToUpdate.getType());
        }

        // Unlike creation, the leaf test here runs before the active check, so a leaf parent fails
        // with PARENT_BIN_LEAF_BIN whatever its status.
        if (request.getBin().getParentBinName() != null) {
            Optional<Bin> resultBin = binRepository.findById(new Bin.Key(collectionId, request.getBin().getParentBinName()));
            if (resultBin.isPresent()) {
                LOGGER.debug("Parent bin {} found in the collection {}.", request.getBin().getParentBinName(),
                        collectionId);
                Bin parentBin = resultBin.get();
                if (parentBin.getLeafBin()) {
                    LOGGER.debug("Parent bin {} is a leaf bin.", request.getBin().getParentBinName());
                    throw new InventoryServiceException(ResponseCode.PARENT_BIN_LEAF_BIN, collectionId,
                            parentBin.getId().getName());
                }
                checkBinIsActive(parentBin, true);
                // The parent is set on the request entity, so the merge below copies it only once
                // it has passed both checks.
                binToUpdate.setParentBin(parentBin);
            } else {
                LOGGER.debug("Parent bin {} not found in the collection {}.", request.getBin().getParentBinName(),
                        collectionId);
                throw new InventoryServiceException(ResponseCode.BIN_PARENT_BIN_NOT_FOUND, collectionId,
                        request.getBin().getParentBinName());
            }

        }

        // Merging onto the loaded entity keeps its key and every field the request left null.
        Bin binEntity = patchUpdateWithExistingBin(bin.get(), binToUpdate);

        // The saved entity feeds both the response DTO and the event, so they show the merged
        // state.
        binEntity = binRepository.save(binEntity);
        BinDTO responseBin = new BinDTO(binEntity);

        LOGGER.debug("Patch update bin success.");
        inventoryEventService.publishBinEvent(BinEvent.Events.BIN_UPDATED, collectionId, responseBin);
        return new BinResponse().setBin(responseBin).setCode(ResponseCode.BIN_UPDATED);
    }



    /**
     * Updates the old entity with the new details
     */
    private Bin patchUpdateWithExistingBin(Bin oldBin, Bin binToUpdate) {

        // A field is copied only when the request set it, so null means leave unchanged and no
        // field can be cleared through this path. The stored bin is changed in place and returned.
        if (binToUpdate.getDescription() != null) {
            oldBin.setDescription(binToUpdate.getDescription());
        }
        if (binToUpdate.getStatus() != null) {
            oldBin.setStatus(binToUpdate.getStatus());
        }
        if (binToUpdate.getChannel() != null) {
            oldBin.setChannel(binToUpdate.getChannel());
        }
        if (binToUpdate.getLeafBin() != null) {
            // A bin cannot become a leaf while any bin names it as parent. With 2 child bins
            // countByParentBin returns 2, and BIN_PARENT_BIN is thrown.
            if (binToUpdate.getLeafBin() && binRepository.countByParentBin(oldBin) > 0) {
                LOGGER.debug("Bin {} in the collection {} is a parent bin. A parent bin cannot be a leaf bin.",
                        oldBin.getId().getName(), oldBin.getId().getCollectionId());
                throw new InventoryServiceException(ResponseCode.BIN_PARENT_BIN, oldBin.getId().getCollectionId(),
                        oldBin.getId().getName());
            } else if (!binToUpdate.getLeafBin() && binItemRepository.countByBin(oldBin) > 0) {
                // A bin cannot stop being a leaf while it holds bin items, which fails with
                // BIN_LEAF_BIN. Both counts run whenever leafBin is sent, even if it equals the
                // stored value.
                LOGGER.debug(
                        "Bin {} in the collection {} has bin items. LeafBin status is not allowed to change.",
                        oldBin.getId().getName(), oldBin.getId().getCollectionId());
                throw new InventoryServiceException(ResponseCode.BIN_LEAF_BIN, oldBin.getId().getCollectionId(),
                        oldBin.getId().getName());
            }
            // Reached only when the relevant count is zero.
            oldBin.setLeafBin(binToUpdate.getLeafBin());
        }

        if (binToUpdate.getParentBin() != null) {
            // The parent here was already resolved and checked in process, and leaving it out
            // keeps the stored parent.
            oldBin.setParentBin(binToUpdate.getParentBin());
        }
        if (binToUpdate.getType() != null) {
            oldBin.setType(binToUpdate.getType());
        }
        if (binToUpdate.getProperties() != null) {
            // Properties are merged through updateProperties with true as its second argument,
            // rather than replaced by a setter.
            oldBin.updateProperties(binToUpdate.getProperties(), true);
        }
        return oldBin;
    }



    /**
     * Reads validators from the property PatchUpdateBinValidators, passing
     * PatchUpdateBinValidator's class name as the other argument.
     */
    @Override
    public List<ValidatorComponent> getValidator(UpdateBinRequest request) {

        return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(), "PatchUpdateBinValidators",
                PatchUpdateBinValidator.class.getName());
    }

}
