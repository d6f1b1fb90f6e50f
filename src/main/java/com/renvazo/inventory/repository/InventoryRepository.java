/*
 * Common base for the inventory repositories, adding a specification count and a paged
 * specification search to CRUD. @NoRepositoryBean keeps Spring Data from creating a bean for this
 * interface itself.
 */
package com.renvazo.inventory.repository;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface InventoryRepository<T, I> extends CrudRepository<T, I> {
	
	public long count(Specification<T> spec);

	public Page<T> findAll(Specification<T> spec, Pageable pagable, boolean exception);

}
