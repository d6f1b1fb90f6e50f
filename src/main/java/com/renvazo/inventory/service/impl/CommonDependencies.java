package com.renvazo.inventory.service.impl;

import com.renvazo.core.cache.model.CacheClearRequest;
import com.renvazo.core.util.CacheUtil;
import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.event.InventoryEventService;
import com.renvazo.inventory.exception.InventoryServiceException;
import com.renvazo.inventory.helper.SearchCountCache;
import com.renvazo.inventory.repository.BinItemRepository;
import com.renvazo.inventory.repository.BinRepository;
import com.renvazo.inventory.repository.CollectionPropertyRepository;
import com.renvazo.inventory.repository.CollectionRepository;
import com.renvazo.inventory.repository.TransactionRepository;
import com.renvazo.inventory.service.bin.CreateBinService;
import com.renvazo.inventory.service.binitem.CreateBinItemService;
import com.renvazo.inventory.util.LoggerUtils;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.MessageSource;

/**
 * Common dependencies
 */
public class CommonDependencies {

	/**
	 * LOGGER
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(CommonDependencies.class);

	/**
	 * Application context
	 */
	@Autowired
	protected ApplicationContext context;

	/**
	 * Message source
	 */
	@Autowired
	protected MessageSource messageSource;

	/**
	 * Collection repository
	 */
	@Autowired
	protected CollectionRepository collectionRepository;

	/**
	 * Collection property repository
	 */
	@Autowired
	protected CollectionPropertyRepository collectionPropertyRepository;

	/**
	 * Bin repository
	 */
	@Autowired
	protected BinRepository binRepository;

	/**
	 * Bin item repository
	 */
	@Autowired
	protected BinItemRepository binItemRepository;

	/**
	 * Transaction repository
	 */
	@Autowired
	protected TransactionRepository transactionRepository;

	/**
	 * Create bin service
	 */
	@Autowired
	protected CreateBinService createBinService;

	/**
	 * Create bin item service
	 */
	@Autowired
	protected CreateBinItemService createBinItemService;

	/**
	 * Inventory event service
	 */
	@Autowired
	protected InventoryEventService inventoryEventService;

	/**
	 * Collection dependencies
	 */
	@Autowired
	protected CollectionDependencies collectionDependencies;

	/**
	 * Search count cache
	 */
	@Autowired
	protected SearchCountCache searchCountCache;

	/**
	 * Cache util
	 */
	@Autowired
	protected CacheUtil cacheUtil;

	/**
	 * Checks whether bin is active
	 * 
	 * @param bin - bin
	 * @param isParentBin - is parent bin
	 * @return true if bin is active
	 */
	protected boolean checkBinIsActive(Bin bin, boolean isParentBin) {
		// Checks this bin first, then each ancestor in turn, and finally the collection of the
		// topmost bin; the first inactive level throws. isParentBin only picks the error code:
		// PARENT_BIN_INACTIVE for ancestors and BIN_INACTIVE for the bin asked about.
		if (bin.getStatus() != Bin.Status.ACTIVE) {
			if (isParentBin) {
				LoggerUtils.debug(LOGGER, "checkBinIsActive Parent bin {} is INACTIVE in the collection {}",
						bin.getId().getName(), bin.getId().getCollectionId());
				throw new InventoryServiceException(ResponseCode.PARENT_BIN_INACTIVE, bin.getId().getCollectionId(),
						bin.getId().getName());
			} else {
				LoggerUtils.debug(LOGGER, "checkBinIsActive Bin {} is INACTIVE in the collection {}", bin.getId().getName(), bin.getId().getCollectionId());
				throw new InventoryServiceException(ResponseCode.BIN_INACTIVE, bin.getId().getCollectionId(), bin.getId().getName());
			}
		}	
		// Recursion depth equals the nesting depth, so the parent chain must not loop back on
		// itself.
		Bin parentBin = bin.getParentBin();
		if (parentBin != null) {
			return checkBinIsActive(parentBin, true);
		} else {
			// Only the topmost bin's collection is checked; the collections of intermediate bins
			// are not read.
			return collectionDependencies.checkCollectionIsActive(bin.getCollection());
		}	
	}

	/**
	 * Check bin item is active
	 * 
	 * @param binItem - bin item
	 * @return true is bin item is active
	 */
	protected boolean checkBinItemIsActive(BinItem binItem) {
		// Never returns false. The item is checked first, then its bin chain and collection, and
		// any inactive level throws.
		if (binItem.getStatus() != BinItem.Status.ACTIVE) {
			LoggerUtils.debug(LOGGER, "checkBinItemIsActive Bin item {} is INACTIVE in the Bin {} for the collection {}",
					binItem.getSkuId(), binItem.getBin().getId().getName(), binItem.getBin().getId().getCollectionId());
			throw new InventoryServiceException(ResponseCode.BINITEM_INACTIVE, binItem.getId());
		}
		return checkBinIsActive(binItem.getBin(), false);
	}

	/**
	 * Check for duplicate collection name for particular business
	 * 
	 * @param businessId - organization id to check duplicate name
	 * @param name - collection name
	 */
	public void checkForDuplicateName(long businessId, String name) {
		// A null or empty name skips the check. Otherwise a name already used by the same business
		// throws COLLECTION_EXISTS; other businesses may reuse it.
		if (name != null && name.length() > 0) {
			Optional<Collection> collection = collectionRepository.findByBusinessIdAndName(businessId, name);
			if (collection.isPresent()) {
				throw new InventoryServiceException(ResponseCode.COLLECTION_EXISTS, businessId, name);
			}
		}
	}

	/**
	 * Clear collection cache
	 * 
	 * @param collectionId - collection id
	 */
	public void clearCollectionCache(long collectionId) {
		// Clears both caches under one key; for example, id 42 gives "COL-ID_42". The key format
		// must match the one the cached entries were stored under.
		cacheUtil.clearCache(new CacheClearRequest().setCacheNames(new String[] { "collectionCache", "collectionPropertyCache" })
				.setCacheKey("COL-ID_" + collectionId));
	}

	/**
	 * Clear collection property cache
	 * 
	 * @param collectionId - collection id
	 */
	public void clearCollectionPropertyCache(long collectionId) {
		// Only the property cache is cleared; the collectionCache entry under the same key stays.
		cacheUtil.clearCache(new CacheClearRequest().setCacheNames(new String[] { "collectionPropertyCache" })
				.setCacheKey("COL-ID_" + collectionId));
	}
}
