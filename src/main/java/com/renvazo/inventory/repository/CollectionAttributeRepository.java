/*
 * Repository for collection attributes whose full list is cached.
 */
package com.renvazo.inventory.repository;

import com.renvazo.inventory.entity.CollectionAttribute;

import java.util.List;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

@Repository
public interface CollectionAttributeRepository extends InventoryRepository<CollectionAttribute, Long> {
	
	/**
	 * The constant key stores the whole list as a single entry, and no method here evicts it.
	 */
	@Override
	@Cacheable(value = "collectionAttributeCache", key = "'getAllCollectionAttribute'")
	List<CollectionAttribute> findAll();
}
