/*
 * Deletes one bin, identified by collection id and bin name, and returns its last state. process
 * loads the collection for the audit line, looks the bin up by its composite key and fails with
 * BIN_NOT_FOUND when it is absent. Otherwise it deletes the bin, publishes BIN_DELETED with a DTO
 * of the removed bin and answers with BIN_DELETED. getValidator supplies the collection's
 * configured validators for delete requests.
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
import com.renvazo.inventory.model.request.bin.DeleteBinRequest;
import com.renvazo.inventory.model.response.bin.BinResponse;
import com.renvazo.inventory.service.bin.DeleteBinService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.validation.DefaultConstraintValidator;

import java.util.List;
import java.util.Optional;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Service for delete bin
 */
@Service
public class DeleteBinServiceImpl extends CommonDependencies implements DeleteBinService {

    private static final Logger LOGGER = LoggerFactory.getLogger(DeleteBinServiceImpl.class);


    /**
     * Hystrix command under the shared key. A ValidateException reaches the caller unchanged,
     * while other failures go to methodFallback. The request is audited under DeleteBinRequest.
     */
    @Override
    @Audit
    @HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = {
            ValidateException.class })
    public BinResponse process(@AuditField(field = "DeleteBinRequest") DeleteBinRequest binRequest) {

        Long collectionId = binRequest.getCollectionId();
        Collection collection = collectionDependencies.getCollectionById(collectionId);
        LoggerUtils.audit(collection, "Bin delete");


        collectionDependencies.getCollectionById(collectionId);
        // The key pairs the collection id with the name, so a bin with the same name in another
        // collection is never touched.
        Bin.Key binId = new Bin.Key().setCollectionId(collectionId).setName(binRequest.getBinName());
        Optional<Bin> bin = binRepository.findById(binId);

        if (!bin.isPresent()) {
            LOGGER.debug("Bin {} not found in the collection {}", binRequest.getBinName(), collectionId);
            throw new InventoryServiceException(ResponseCode.BIN_NOT_FOUND, collectionId, binRequest.getBinName());
        }

        // The DTO is built before deleteById so the response and the event still carry the bin's
        // fields after the row is gone.
        BinDTO binDTO = new BinDTO(bin.get());
        binRepository.deleteById(binId);
        inventoryEventService.publishBinEvent(BinEvent.Events.BIN_DELETED, collectionId, binDTO);
        return new BinResponse().setCode(ResponseCode.BIN_DELETED).setBin(binDTO);
    }



    /**
     * Reads validators from the property DeleteBinValidators, passing DefaultConstraintValidator's
     * class name as the other argument.
     */
    @Override
    public List<ValidatorComponent> getValidator(DeleteBinRequest request) {

        return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(), "DeleteBinValidators",
                DefaultConstraintValidator.class.getName());
    }

}
