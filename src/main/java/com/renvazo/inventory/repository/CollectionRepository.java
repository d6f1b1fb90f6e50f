/*
 * Repository for collections, with paged specification search, a cached id lookup that also loads
 * properties, and a save that refreshes that cache.
 */
package com.renvazo.inventory.repository;

import com.renvazo.inventory.entity.Collection;

import java.util.Optional;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.EntityGraph;
import org.springframework.stereotype.Repository;

@Repository
public interface CollectionRepository extends InventoryRepository<Collection, Long> {

	public Page<Collection> findAll(Specification<Collection> specification, Pageable pageable);

	/**
	 * The entity graph fetches properties together with the collection, so the cached copy carries
	 * them; id 42 is stored under COL-ID_42.
	 */
	@Override
	@EntityGraph(attributePaths = "properties")
	@Cacheable(value = "collectionCache", key = "'COL-ID_'+#p0")
	public Optional<Collection> findById(Long id);

	/**
	 * Puts the returned entity, with any newly assigned id, under both COL-ID_42 and
	 * COL-ID_42_BUS-ID_9 for id 42 and business id 9, then clears all of allCollectionCache.
	 */
	@Override
	@Caching( put = { 
			@CachePut(value = "collectionCache", key = "'COL-ID_'+#result.id"),
			@CachePut(value = "collectionCache", key = "'COL-ID_'+#result.id+'_BUS-ID_'+#result.businessId")
			},
	  	evict = { @CacheEvict(value = "allCollectionCache", allEntries=true) }
		)
	public Collection save(Collection collection);
	
	public Optional<Collection> findByBusinessIdAndName(long businessId, String name);
}
