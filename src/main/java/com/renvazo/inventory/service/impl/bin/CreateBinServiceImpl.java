/*
 * Creates a bin inside a collection from a CreateBinRequest and returns it in a BinResponse.
 * process loads the collection, turns the request's bin into an entity and checks its type is
 * allowed for that collection. It then rejects a name already used in the collection and links an
 * optional parent bin, which must exist, pass the active check and not be a leaf. Finally it
 * defaults the status, saves, publishes a BIN_CREATED event with a DTO of the saved bin and
 * answers with BIN_CREATED. getValidator supplies the collection's configured validators, while
 * repositories, message source and event service come from CommonDependencies.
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
import com.renvazo.inventory.model.request.bin.CreateBinRequest;
import com.renvazo.inventory.model.response.bin.BinResponse;
import com.renvazo.inventory.service.bin.CreateBinService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.util.ValidationUtils;
import com.renvazo.inventory.validation.bin.CreateBinValidator;
import com.renvazo.inventory.validation.constraints.ValidationCode;

import java.util.List;
import java.util.Optional;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Service for create new bin
 */
@Service
public class CreateBinServiceImpl extends CommonDependencies implements CreateBinService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CreateBinServiceImpl.class);


    /**
     * Runs as a Hystrix command under the key shared by all the bin services shown here. A
     * ValidateException is rethrown to the caller rather than sent to methodFallback, while other
     * failures go to the fallback. audit4j records the request under the field name
     * CreateBinRequest.
     */
    @Override
    @Audit
    @HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = {
            ValidateException.class })
    public BinResponse process(@AuditField(field = "CreateBinRequest") CreateBinRequest request) {

        // get collection
        Long collectionId = request.getCollectionId();
        // The collection is loaded before anything else so the audit line and the bin's owning
        // collection both come from the stored record.
        Collection collection = collectionDependencies.getCollectionById(collectionId);

        LoggerUtils.audit(collection, "Bin create");
        Bin bin = request.getBin().getAsEntity();
        bin.setCollection(collection);

        // A type not enabled for this collection is reported against field bin.type with message
        // key validation.invalid.bin.type, and the offending type is passed in for the message.
        if (!collectionDependencies.checkBinTypeAvailablity(collectionId, bin.getType())) {
            ValidationUtils.throwInventoryValidateException(request, "bin.type", ValidationCode.INVALID,
                    "validation.invalid.bin.type", messageSource, bin.getType());
        }
        // check bin is taken with same name
        Optional<Bin> existingBin = binRepository.findById(bin.getId().setCollectionId(collectionId));
        // The lookup above first sets the request's collection id on the new bin's key, so a name
        // is only a duplicate within the same collection; a hit fails with BIN_ALREADY_EXIST.
        if (existingBin.isPresent()) {
            LoggerUtils.debug(LOGGER, "Bin {} already exist in the collection {}.", bin.getId().getName(), collectionId);
            throw new InventoryServiceException(ResponseCode.BIN_ALREADY_EXIST, collectionId, bin.getId().getName());
        }

        // if bin has parent bin
        if (request.getBin().getParentBinName() != null) {
            // find parent bin
            Optional<Bin> resultBin = binRepository.findById(new Bin.Key(collectionId, request.getBin().getParentBinName()));
            // The parent is searched only in the same collection, so a parent name from another
            // collection ends in BIN_PARENT_BIN_NOT_FOUND.
            if (resultBin.isPresent()) {
                Bin parentBin = resultBin.get();
                // check parent bin is active
                checkBinIsActive(parentBin, true);
                // A leaf bin cannot take child bins, so a leaf parent fails with
                // PARENT_BIN_LEAF_BIN. Here the active check runs before this test.
                if (parentBin.getLeafBin()) {
                    LoggerUtils.debug(LOGGER, "Parent bin {} is a leaf bin in the collection {}.",
                            request.getBin().getParentBinName(), collectionId);
                    throw new InventoryServiceException(ResponseCode.PARENT_BIN_LEAF_BIN, collectionId,
                            request.getBin().getParentBinName());
                }
                bin.setParentBin(parentBin);
            } else {
                LoggerUtils.debug(LOGGER, "Parent bin {} not found in the collection {}.",
                        request.getBin().getParentBinName(), collectionId);
                throw new InventoryServiceException(ResponseCode.BIN_PARENT_BIN_NOT_FOUND, collectionId,
                        request.getBin().getParentBinName());
            }
        }


        // A request without a status creates an ACTIVE bin, and an explicit status is kept as
        // sent.
        if (bin.getStatus() == null)
            bin.setStatus(Bin.Status.ACTIVE);
        // The returned entity replaces the local one, so the DTO and the event reflect what the
        // repository saved.
        bin = binRepository.save(bin);

        BinDTO responseBin = new BinDTO(bin);
        // The event is published only after a successful save, so failed creations emit nothing.
        inventoryEventService.publishBinEvent(BinEvent.Events.BIN_CREATED, collectionId, responseBin);
        return new BinResponse().setBin(responseBin).setCode(ResponseCode.BIN_CREATED);
    }



    /**
     * Reads the collection's validator list from the property CreateBinValidators, passing
     * CreateBinValidator's class name as the other argument.
     */
    @Override
    public List<ValidatorComponent> getValidator(CreateBinRequest request) {

        return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(), "CreateBinValidators",
                CreateBinValidator.class.getName());
    }
}
