/*
 * Repository for collection properties with cached single lookups.
 */
package com.renvazo.inventory.repository;

import com.renvazo.inventory.entity.CollectionProperty;

import java.util.Optional;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

@Repository
public interface CollectionPropertyRepository extends InventoryRepository<CollectionProperty, CollectionProperty.Key> {

	/**
	 * Key example: collectionId 7 and name color give COL-ID_7_P-NAME_color.
	 */
	@Override
	@Cacheable(value = "collectionPropertyCache", key = "'COL-ID_'+#p0.collectionId+'_P-NAME_'+#p0.name")
	public Optional<CollectionProperty> findById(CollectionProperty.Key propertyKey);

	/**
	 * Carries no cache annotation, so saved properties do not refresh entries already cached by
	 * findById.
	 */
	@Override
	public <S extends CollectionProperty> Iterable<S> saveAll(Iterable<S> entities);

}
