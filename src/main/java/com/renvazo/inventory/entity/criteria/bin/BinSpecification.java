/*
 * Builds one JPA predicate over Bin from a single SearchCriteria. It converts the string value to
 * the attribute's Java type, then picks the comparison from the operation symbol.
 */
package com.renvazo.inventory.entity.criteria.bin;

import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.criteria.SearchCriteria;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.jpa.domain.Specification;

public class BinSpecification implements Specification<Bin> {

	private static final long serialVersionUID = 1L;
	private SearchCriteria criteria;

	public BinSpecification(final SearchCriteria param){
		this.criteria = param;
	}

	@Override
	public Predicate toPredicate(Root<Bin> root, CriteriaQuery<?> query, CriteriaBuilder builder) {
		Predicate predicateResponse = null;
		String key = criteria.getKey();
		Object value = null;
		// Only Status and Boolean attributes get their string value converted. For example, "1" on
		// a Bin.Status attribute becomes Bin.Status.get(1).
		if(root.get(key).getJavaType() == Bin.Status.class) {
			value = Bin.Status.get(Integer.valueOf((String)criteria.getValue()));
		}else if(root.get(key).getJavaType() == Boolean.class) {
			value = Boolean.parseBoolean((String)criteria.getValue());
		}
		else {
			value = criteria.getValue();
		}
		
		// Both '>' and '<' are inclusive and compare against the value's string form. An
		// unrecognised operation leaves the predicate null.
		if(">".equalsIgnoreCase(criteria.getOperation())) {
			predicateResponse = builder.greaterThanOrEqualTo(root.get(key), value.toString());
		}else if("<".equalsIgnoreCase(criteria.getOperation())) {
			predicateResponse = builder.lessThanOrEqualTo(root.get(key), value.toString());
		}else if(":".equalsIgnoreCase(criteria.getOperation())) {
			// For ':', strings match as a substring, and a Bin.Key attribute is joined and matched
			// on its name. Other types require equality.
			if(root.get(key).getJavaType() == String.class) {
				predicateResponse = builder.like(root.get(key), "%"+value+"%");
			}else if (root.get(key).getJavaType() == Bin.Key.class) {
				predicateResponse = builder.like(root.join(key).get("name"), "%"+value+"%");
			} else {
				predicateResponse = builder.equal(root.get(key), value);
			}
		}
		
		return predicateResponse;
	}

}
