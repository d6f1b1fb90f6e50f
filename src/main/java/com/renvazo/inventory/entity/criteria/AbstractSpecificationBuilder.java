/*
 * Turns a comma-separated search string of key-operation-value terms into a JPA Specification.
 * getSpecification parses each term, passes it to the subclass's with method, and then calls build
 * once to combine the collected terms.
 */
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
			// Example: "name:abc,type>2" (plus the appended comma) yields ("name", ":", "abc") and
			// ("type", ">", "2"). The lazy key stops at the first ':', '<' or '>', and values
			// cannot contain commas.
			Pattern pattern = Pattern.compile("(\\S+?)(:|<|>)([^,]+),");
			Matcher matcher = pattern.matcher(searchString + ",");
			final int KEY_GROUP = 1;
			final int OPERATION_GROUP = 2;
			final int VALUE_GROUP = 3;
			boolean matched = false;
			while (matcher.find()) {
				with(matcher.group(KEY_GROUP).trim(), matcher.group(OPERATION_GROUP).trim(), matcher.group(VALUE_GROUP).trim());
				matched = true;
			}
			// A non-null string with no valid term is rejected. A null string skips parsing, so
			// build sees no terms.
			if(!matched) {
				throw new InventoryServiceException(ResponseCode.UNPROCESSABLE_ENTITY, searchString);
			}
		}
		
		return build();
		
	}

}
