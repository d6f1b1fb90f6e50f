/*
 * Builds one JPA predicate over BinItem from a SearchCriteria. Two virtual keys are redirected to
 * parts of the bin's composite id; other keys are compared by the operation symbol.
 */
package com.renvazo.inventory.entity.criteria.binitem;

import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.BinItem;
import com.renvazo.inventory.entity.criteria.SearchCriteria;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.jpa.domain.Specification;

public class BinItemSpecification implements Specification<BinItem> {

	private static final long serialVersionUID = 1L;
	private SearchCriteria criteria;

	public BinItemSpecification(final SearchCriteria param){
		this.criteria = param;
	}

	@Override
	public Predicate toPredicate(Root<BinItem> root, CriteriaQuery<?> query, CriteriaBuilder builder) {
		Predicate predicateResponse = null;
		String key = criteria.getKey();
		Object value = null;
		
		String binJoinColumn = null;
		
		// The keys collectionId and binName are rewritten to the bin attribute, and the code
		// records which id part to compare. For example, binName:A1 becomes equality on
		// bin.id.name.
		if(key.equals("collectionId")) {
			key = "bin";
			binJoinColumn = "collectionId";
		}
		
		if(key.equals("binName")) {
			key = "bin";
			binJoinColumn = "name";
		}
		
		// Only a BinItem.Status attribute gets its string value converted to the enum.
		if(root.get(key).getJavaType() == BinItem.Status.class) {
			value = BinItem.Status.get(Integer.valueOf((String)criteria.getValue()));
		}else {
			value = criteria.getValue();
		}
		
		// Both '>' and '<' are inclusive string comparisons; an unrecognised operation returns
		// null.
		if(">".equalsIgnoreCase(criteria.getOperation())) {
			predicateResponse = builder.greaterThanOrEqualTo(root.get(key), value.toString());
		}else if("<".equalsIgnoreCase(criteria.getOperation())) {
			predicateResponse = builder.lessThanOrEqualTo(root.get(key), value.toString());
		}else if(":".equalsIgnoreCase(criteria.getOperation())) {
			if(root.get(key).getJavaType() == String.class) {
				predicateResponse = builder.like(root.get(key), "%"+value+"%");
			}else if (root.get(key).getJavaType() == Bin.class && binJoinColumn != null)  {
				predicateResponse = getBinPredicate(root, builder, predicateResponse, key, value, binJoinColumn);
			}  else {
				predicateResponse = builder.equal(root.get(key), value);
			}
			
			
		}
		
		return predicateResponse;
	}

	/**
	 * Tests exact equality on the chosen id part, not a substring match. If the part is neither
	 * collectionId nor name, the incoming predicate is returned as is.
	 */
	private static Predicate getBinPredicate(Root<BinItem> root, CriteriaBuilder builder, Predicate predicateResponse, String key, Object value, String binJoinColumn) {
		if(binJoinColumn.equals("collectionId")) {
			predicateResponse = builder.equal(root.get(key).get("id").get("collectionId"), value);
		}
		if(binJoinColumn.equals("name")) {
			predicateResponse = builder.equal(root.get(key).get("id").get("name"), value);
		}
		return predicateResponse;
	}

}
