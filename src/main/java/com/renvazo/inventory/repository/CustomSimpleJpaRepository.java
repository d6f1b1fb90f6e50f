/*
 * Extends Spring Data's SimpleJpaRepository with a findAll variant that fetches one page of
 * entities matching a Specification but skips the count query that the standard paged findAll
 * runs.
 */
package com.renvazo.inventory.repository;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

/**
 * Base class of the repositories
 */
public class CustomSimpleJpaRepository<T, I> extends SimpleJpaRepository<T, I> implements InventoryRepository<T, I> {

	public CustomSimpleJpaRepository(JpaEntityInformation<T, ?> entityInformation, EntityManager entityManager) {
		super(entityInformation, entityManager);
	}

	/**
	 * Reads one page without counting all the results
	 */
	@Override
	public Page<T> findAll(Specification<T> spec, Pageable pageable, boolean exception) {
		// getQuery applies the specification's predicates and the pageable's sort order, but not
		// the offset or limit, which are set next.
		TypedQuery<T> query = getQuery(spec, pageable);
		// The offset is page number times page size, so page 2 of size 20 starts at row 40; it
		// must fit in an int because of the cast.
		query.setFirstResult((int) pageable.getOffset());
		query.setMaxResults(pageable.getPageSize());
		// Wrapping the list without a Pageable makes the page's total equal to the number of rows
		// fetched, so callers get no overall result count.
		return new PageImpl<>(query.getResultList());
	}
}
