/*
 * Collects Bin search terms for AbstractSpecificationBuilder, then ANDs one BinSpecification per
 * term into the final Specification.
 */
package com.renvazo.inventory.entity.criteria.bin;

import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.Collection;
import com.renvazo.inventory.entity.criteria.AbstractSpecificationBuilder;
import com.renvazo.inventory.entity.criteria.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.jpa.domain.Specification;

public class BinSpecificationBuilderImpl extends AbstractSpecificationBuilder<Bin> {
	
	private final List<SearchCriteria> params;
	
	/**
	 * Supplies the collection id used when building composite parent keys.
	 */
	private Collection collection;
	
	public BinSpecificationBuilderImpl(Collection collection) {
		this.collection = collection;
		params = new ArrayList<>();
	}

	@Override
	public BinSpecificationBuilderImpl with(final String key, final String operation, final Object value) {
		String newKey = key;
		Object  newValue = value;
		// The key parentBinId becomes a parentBin stub whose Bin.Key pairs the collection id with
		// the given value, so the parent entity is compared. The key name is searched through the
		// id attribute.
		if(key.equals("parentBinId")) {
			newKey = "parentBin";
			newValue = new Bin().setId(new Bin.Key(collection.getId(), value.toString()));
		}else if(key.equals("name")) {
			newKey = "id";
		}
		params.add(new SearchCriteria(newKey, operation, newValue));
		return this;
	}

	@Override
	protected Specification<Bin> build() {
		List<Specification<Bin>> specs = new ArrayList<>();
		for(SearchCriteria param:params) {
			specs.add(new BinSpecification(param));
		}
		// no search criteria given: no restriction
		if(specs.isEmpty()) {
			return null;
		}
		// Terms are chained left to right; for example, three terms a, b, c give (a and b) and c.
		Specification<Bin> result = specs.get(0);
		for(int i = 1; i < specs.size(); i++) {
			result = Specification.where(result).and(specs.get(i));
		}
		
		return result;
	}
	
	
	

}
