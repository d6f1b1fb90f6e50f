/*
 * Spring Data repository for bins keyed by Bin.Key, with paged specification search, child counts
 * and a cached lookup that is evicted whenever a bin is saved.
 */
package com.renvazo.inventory.repository;

import com.renvazo.inventory.entity.Bin;

import java.util.List;
import java.util.Optional;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Repository;

@Repository
public interface BinRepository extends InventoryRepository<Bin, Bin.Key> {
    
	public Page<Bin> findAll(Specification<Bin> specification, Pageable pageable);

	public Long countByParentBin(Bin parentBin);
	
	@Override
	public Optional<Bin> findById(Bin.Key key);
	
	public List<Bin> findByIdIn(List<Bin.Key> binkeys);

	/**
	 * Evicts the binCache entry for the saved bin's collection id and name, so the next
	 * findByIdCache call reloads it.
	 */
	@Override
	@CacheEvict(value = "binCache", key = "{#p0.getId().getCollectionId(), #p0.getId().getName()}")
	public Bin save(Bin bin);
	
	/**
	 * Caches findById results under the same collection id and name pair that save evicts.
	 */
	@Cacheable(value = "binCache", key = "{#p0.getCollectionId(), #p0.getName()}")
	default Optional<Bin> findByIdCache(Bin.Key binKey) {
		return findById(binKey);
	}
}
