/*
 * Reports, for each requested bin name and SKU pair, whether the requested quantity is available,
 * without writing anything. After checking that the collection is active, it groups the request
 * lines by bin key and loads all named bins in one query. It then loads the matching bin items and
 * indexes them by bin and SKU, and evaluates each line on its own. A line whose bin or item is
 * missing or inactive gets an error response, and the overall code becomes
 * BINITEMS_FOUND_PARTIALLY. The other lines get a display status computed from the requested
 * preorder or ATP quantity.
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
import com.renvazo.inventory.model.dto.CheckInventoryDTO;
import com.renvazo.inventory.model.request.binitem.CheckInventoryRequest;
import com.renvazo.inventory.model.response.InventoryServiceResponse;
import com.renvazo.inventory.model.response.binitem.CheckInventoryResponse;
import com.renvazo.inventory.service.binitem.CheckInventoryService;
import com.renvazo.inventory.service.impl.CommonDependencies;
import com.renvazo.inventory.util.LoggerUtils;
import com.renvazo.inventory.validation.binitem.CheckInventoryValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CheckInventoryServiceImpl extends CommonDependencies implements CheckInventoryService {
    private static final Logger LOGGER = LoggerFactory.getLogger(CheckInventoryServiceImpl.class);

    /**
     * Hystrix wraps the call under "inventory-key" with methodFallback; ValidateException is
     * passed through without the fallback.
     */
    @Override
    @HystrixCommand(commandKey = "inventory-key", 
			fallbackMethod = "methodFallback", 
			ignoreExceptions = { ValidateException.class })
    public CheckInventoryResponse process(CheckInventoryRequest request) {
        Long collectionId = request.getCollectionId();
        // Collection
        Collection collection = collectionDependencies.getCollectionById(collectionId);
        // The collection is checked before any bin or item lookup, so an inactive collection stops
        // the whole request rather than single lines.
        collectionDependencies.checkCollectionIsActive(collection);
        LoggerUtils.audit(collection, "Check inventory");

        // Local Variables
        List<CheckInventoryDTO> checkInventoryBinItemList = request.getBinItems();
        List<CheckInventoryDTO> responseCheckInventoryList = new ArrayList<CheckInventoryDTO>();
        // Used as the overall code only if no line recorded an error.
        ResponseCode responseCode = ResponseCode.BINITEM_FOUND;

        // A set, so several lines for the same bin give one key and one row in the bulk lookup.
        Set<Bin.Key> binIds = new HashSet<>();
        // Groups requested SKUs by bin; lines (A,s1), (A,s2) and (B,s1) give A→{s1,s2} and B→{s1}.
        Map<Bin.Key, Set<String>> binSkusMap = new HashMap<>();

        Map<Bin.Key, Bin> binsMap = new HashMap<>();
        // Indexed by Bin entity, then SKU, and filled from the repository results; lines are later
        // resolved against it with the Bin taken from binsMap.
        Map<Bin, Map<String, BinItem>> binItemsMap = new HashMap<>();

        // Each line is copied into a fresh DTO holding only bin name, SKU, ATP quantity and
        // preordered quantity, and these copies become the response lines.
        List<CheckInventoryDTO> checkInventoryList = new ArrayList<CheckInventoryDTO>();
        for (CheckInventoryDTO checkInvnetoryBinItem : checkInventoryBinItemList) {
            String binName = checkInvnetoryBinItem.getBinName();
            String skuId = checkInvnetoryBinItem.getSkuId();
            int atpQty = checkInvnetoryBinItem.getAtpQty();
            int preOrderedQty = checkInvnetoryBinItem.getPreOrderedQty() ;

            Bin.Key binId = new Bin.Key(collectionId, binName);
            binIds.add(binId);

            // getOrDefault does not store the new set, so the put below is what records a bin's
            // first SKU.
            Set<String> skuIdList = binSkusMap.getOrDefault(binId, new HashSet<>());
            skuIdList.add(skuId);
            binSkusMap.put(binId, skuIdList);

            CheckInventoryDTO checkInventory = new CheckInventoryDTO()
                .setBinName(binName)
                .setSkuId(skuId)
                .setAtpQty(atpQty)
                .setPreOrderedQty(preOrderedQty);
            checkInventoryList.add(checkInventory);
        }

        // Bins that do not exist are simply absent from the result; their lines fail later in
        // loadBin with BIN_NOT_FOUND.
        Iterable<Bin> bins = binRepository.findAllById(binIds);
        bins.forEach(bin -> {
            binsMap.put(bin.getId(), bin);
            // Each loaded bin is queried with every bin key's SKU set, so with bins A and B four
            // item queries run. The repository call filters on the given bin, so only that bin's
            // items are returned.
            binSkusMap.forEach((binId, skuId) -> {
                List<BinItem> binItems = binItemRepository.findByBinAndSkuIdIn(bin, skuId);
                binItems.forEach(binItem -> {
                    // As above, the inner map must be put back after the first item of a bin is
                    // added.
                    Map<String, BinItem> skuBinItemMap = binItemsMap.getOrDefault(bin, new HashMap<>());
                    skuBinItemMap.put(binItem.getSkuId(), binItem);
                    binItemsMap.put(binItem.getBin(), skuBinItemMap);
                });
            });
        });

        CheckInventoryResponse response = new CheckInventoryResponse();
        // Lines are evaluated in request order, so the response keeps the request's order,
        // including failed lines.
        checkInventoryList.forEach(checkInventory -> {
            try {
                // A missing bin or item throws InventoryServiceException, which the catch below
                // turns into a per-line error instead of failing the request.
                Bin bin = loadBin(binsMap, collectionId, checkInventory.getBinName());
                BinItem binItem = loadBinItem(binItemsMap, bin, checkInventory.getSkuId(), collectionId);

                // Check whether the bin item added in the bin is active or not.
                if (binItem.getStatus() != BinItem.Status.ACTIVE) {
                    LoggerUtils.debug(LOGGER,"checkBinItemIsActive Bin item {} is INACTIVE in the Bin {} for the collection {}",
                            binItem.getSkuId(), binItem.getBin().getId().getName(),binItem.getBin().getId().getCollectionId());
                    // An item that exists but is not ACTIVE is reported with BINITEM_INACTIVE and
                    // the item id.
                    throw new InventoryServiceException(ResponseCode.BINITEM_INACTIVE, binItem.getId());
                }

                //Calculate available status
                BinItem.DisplayStatus availablityStatus = BinItem.DisplayStatus.OUT_OF_STOCK;
                // A positive preordered quantity takes precedence, and the ATP quantity is then
                // ignored; for example, atp 5 with preOrdered 2 is judged only on the preorder of
                // 2.
                if (checkInventory.getPreOrderedQty() > 0) {
                	availablityStatus = binItem.calDisplayStatusWithRequiredPreorderQty(checkInventory.getPreOrderedQty());
                }else {
                	availablityStatus = binItem.calDisplayStatusWithRequiredQty(checkInventory.getAtpQty());
                }

                // setAvailableStatus returns the same DTO, so the line is added with its status
                // filled in.
                responseCheckInventoryList.add(checkInventory.setAvailableStatus(availablityStatus.getValue()));
            } catch (InventoryServiceException ise) {
                LoggerUtils.debugError(LOGGER, String.format("Check Inventory exception for binName: %s, SKU_ID: %s, collectionId: %s", checkInventory.getBinName(), checkInventory.getSkuId(), collectionId), ise);
                // The error line repeats the four input fields and carries a response model built
                // from the exception's code and parameters, but no available status.
                responseCheckInventoryList.add(new CheckInventoryDTO()
                    .setBinName(checkInventory.getBinName())
                    .setSkuId(checkInventory.getSkuId())
                    .setAtpQty(checkInventory.getAtpQty())
                    .setPreOrderedQty(checkInventory.getPreOrderedQty())
                    .setResponse(new InventoryServiceResponse(ise.getResponseCode(), null)
                            .getAsResponseModel(messageSource, ise.getParameters())));
                // Setting the code on every failure is harmless; any single failure marks the
                // whole response as partial.
                response.setCode(ResponseCode.BINITEMS_FOUND_PARTIALLY);
            }
        });

        // The code is still null only when every line succeeded, including an empty request, which
        // yields BINITEM_FOUND with an empty list.
        if (response.getCode() == null) {
            response.setCode(responseCode);
        }
        return response.setBinItems(responseCheckInventoryList);
    }

    /**
     * Falls back to an empty map for a bin with no loaded items, so both an unknown bin and an
     * unknown SKU end in BINITEM_NOT_FOUND without parameters.
     */
    private BinItem loadBinItem(Map<Bin, Map<String, BinItem>> binItemsMap, Bin bin, String skuId, long collectionId) {
        Optional<BinItem> resultBinItem = Optional.ofNullable(binItemsMap.getOrDefault(bin, new HashMap<>()).getOrDefault(skuId, null));
        if (!resultBinItem.isPresent()) {
            LoggerUtils.debugError(LOGGER, "Bin item with bin name {} and SKU id {} not found in the collection {}", bin.getId().getName(), skuId, collectionId);
            throw new InventoryServiceException(ResponseCode.BINITEM_NOT_FOUND);
        }
        LoggerUtils.debug(LOGGER, "Bin item with bin name {} and SKU id {} found in the collection {}", bin.getId().getName(), skuId, collectionId);
        return resultBinItem.get();
    }

    /**
     * Rebuilds the key from collection id and bin name; the map lookup depends on Bin.Key
     * comparing equal by value to the keys returned by the repository.
     */
    private Bin loadBin(Map<Bin.Key, Bin> binsMap, long collectionId, String binName) {
        Bin.Key binKey = new Bin.Key(collectionId, binName);
        Optional<Bin> resultBin = Optional.ofNullable(binsMap.getOrDefault(binKey,null));
        if (!resultBin.isPresent()) {
            LoggerUtils.debugError(LOGGER, "Bin {} not found in the collection {}", collectionId, binName);
            throw new InventoryServiceException(ResponseCode.BIN_NOT_FOUND, collectionId, binName);
        }
        LoggerUtils.debug(LOGGER, "Bin {} found in the collection {}", collectionId, binName);
        return resultBin.get();
    }

	@Override
	public List<ValidatorComponent> getValidator(CheckInventoryRequest request) {
		// The validator list comes from the collection's "CheckInventoryValidators" property,
		// together with CheckInventoryValidator's class name.
		return collectionDependencies.getValidatorsFromProperty(request.getCollectionId(), "CheckInventoryValidators",
				CheckInventoryValidator.class.getName());
	}
    
}
