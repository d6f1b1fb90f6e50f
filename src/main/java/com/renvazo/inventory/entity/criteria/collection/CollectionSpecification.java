/*
 * Turns one SearchCriteria (key, operation, value) into a JPA predicate on a Collection attribute
 * for Spring Data repository queries. A Status attribute is compared by the enum constant's
 * ordinal. ">" and "<" compare inclusively against the value's string form. ":" does a contains
 * match on String attributes and equality on any other type. Any other operation yields null.
 */
package com.renvazo.inventory.entity.criteria.collection;

import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.entity.criteria.SearchCriteria;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.jpa.domain.Specification;

public class CollectionSpecification implements Specification<Collection> {

	private static final long serialVersionUID = 1L;
	private SearchCriteria criteria;
	
	public CollectionSpecification(SearchCriteria searchCriteria) {
		this.criteria = searchCriteria;
	}

	@Override
	public Predicate toPredicate(Root<Collection> root, CriteriaQuery<?> query, CriteriaBuilder builder) {
		Predicate predicateResponse = null;
		String key = criteria.getKey();	
		Object value = null;
		// Status criteria arrive as the constant's name. valueOf throws IllegalArgumentException
		// for an unknown name, and the ordinal becomes the compared value, so the second declared
		// constant gives 1.
		if(root.get(key).getJavaType() == Collection.Status.class) {
			value = Collection.Status.valueOf((String)criteria.getValue()).ordinal();
		} else {
			value = criteria.getValue();
		}
		
		if(">".equalsIgnoreCase(criteria.getOperation())) {
			predicateResponse = builder.greaterThanOrEqualTo(root.get(key), value.toString());
		} else if ("<".equalsIgnoreCase(criteria.getOperation())) {
			predicateResponse = builder.lessThanOrEqualTo(root.get(key), value.toString());
		} else if(":".equalsIgnoreCase(criteria.getOperation())) {
			if (root.get(key).getJavaType() == String.class) {
				// A value of "abc" becomes the pattern "%abc%", matching any string that contains
				// it.
				predicateResponse = builder.like(root.get(key), "%" + value + "%");
			} else {
				predicateResponse = builder.equal(root.get(key), value);
			}
		}
		return predicateResponse;
	}
}
