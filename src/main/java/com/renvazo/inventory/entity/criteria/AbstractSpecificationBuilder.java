package com.renvazo.inventory.entity.criteria;

import com.renvazo.inventory.constant.ResponseCode;
import com.renvazo.inventory.exception.InventoryServiceException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.data.jpa.domain.Specification;

public abstract class AbstractSpecificationBuilder<T> {
	
	public abstract AbstractSpecificationBuilder<T> with(final String key, final String operation, final Object value);
	
	protected abstract Specification<T> build();
	
	public Specification<T> getSpecification(final String searchString){
		
		
		if(searchString != null) {
			Pattern pattern = Pattern.compile("(\\S+?)(:|<|>)([^,]+),");
			Matcher matcher = pattern.matcher(searchString + ",");
			final int MATCHER_GROUP1 = 1;
			final int MATCHER_GROUP2 = 2;
			final int MATCHER_GROUP3 = 3;
			boolean matched = false;
			while (matcher.find()) {
				with(matcher.group(MATCHER_GROUP1).trim(), matcher.group(MATCHER_GROUP2).trim(), matcher.group(MATCHER_GROUP3).trim());
				matched = true;
			}
			if(!matched) {
				throw new InventoryServiceException(ResponseCode.UNPROCESSABLE_ENTITY, searchString);
			}
		}
		
		return build();
		
	}

}
