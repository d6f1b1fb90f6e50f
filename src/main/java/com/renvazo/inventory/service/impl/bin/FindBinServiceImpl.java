/*
 * Fetches a single bin by collection id and name and writes nothing. process loads the collection
 * for the audit line and looks the bin up by its composite key. It throws BIN_NOT_FOUND when the
 * bin is absent and otherwise returns the bin's DTO with BIN_FOUND. getValidator supplies the
 * collection's configured validators for find requests.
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
import com.renvazo.inventory.model.request.bin.FindBinRequest;
import com.renvazo.inventory.model.response.bin.BinResponse;
import com.renvazo.inventory.service.bin.FindBinService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.validation.DefaultConstraintValidator;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Service to find bin
 */
@Service
public class FindBinServiceImpl extends CommonDependencies implements FindBinService {


    private static final Logger LOGGER = LoggerFactory.getLogger(FindBinServiceImpl.class);



    /**
     * Hystrix command under the shared key. A ValidateException is rethrown to the caller, while
     * other failures go to methodFallback.
     */
    @Override
    @HystrixCommand(commandKey = "inventory-key", fallbackMethod = "methodFallback", ignoreExceptions = {
            ValidateException.class })
    public BinResponse process(FindBinRequest request) {
        Long collectionId = request.getCollectionId();
        Collection collection = collectionDependencies.getCollectionById(collectionId);
        LoggerUtils.audit(collection, "Bin find");
        // Bins are keyed by collection id plus name, so the same name in another collection is not
        // found here.
        Bin.Key binId = new Bin.Key().setCollectionId(collectionId).setName(request.getBinName());
        Optional<Bin> bin = binRepository.findById(binId);
        if (!bin.isPresent()) {
            // bin not found then throw an exception
            LOGGER.debug("Bin {} not found for the collection {}", request.getBinName(), collectionId);
            throw new InventoryServiceException(ResponseCode.BIN_NOT_FOUND, collectionId, request.getBinName());
        }
        LOGGER.debug("Bin {} found for the collection {}", request.getBinName(), collectionId);
        // The full single-argument BinDTO is returned, not the two-argument form the list service
        // uses.
        return new BinResponse().setBin(new BinDTO(bin.get())).setCode(ResponseCode.BIN_FOUND);
    }

    /**
     * Reads validators from the property FindBinValidators, passing DefaultConstraintValidator's
     * class name as the other argument.
     */
    @Override
    public List<ValidatorComponent> getValidator(FindBinRequest request) {

        return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(), "FindBinValidators",
                DefaultConstraintValidator.class.getName());
    }
}
