/*
 * Validates a bin item lookup, which takes either an item id or a bin name plus a SKU id. No
 * bean-validation groups are applied; the outcome depends only on the helper checks on the binding
 * result. Which helper runs depends on whether the id is present.
 */
package com.renvazo.inventory.validation.binitem;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.model.request.binitem.FindBinItemRequest;
import com.renvazo.inventory.util.ValidationUtils;
import com.renvazo.inventory.validation.constraints.ValidationCode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

@Component
public class FindBinItemValidator implements ValidatorComponent {
	@Autowired
	private LocalValidatorFactoryBean validator;
	@Autowired
	private MessageSource messageSource;
	
	@Override
	public void preProcess(InputModel inputModel, BindingResult bindingResult) {
		// Any InputModel other than FindBinItemRequest throws ClassCastException here.
		FindBinItemRequest request = (FindBinItemRequest)inputModel;
		// Without an id, binName and skuId are each checked with the null check, NOT_NULL and the
		// same message key.
		if(request.getBinItemId() == null) {
			ValidationUtils.rejectIfNull(bindingResult, "binName", ValidationCode.NOT_NULL, "validation.invalid.find.binitem.request", messageSource);
			ValidationUtils.rejectIfNull(bindingResult, "skuId", ValidationCode.NOT_NULL, "validation.invalid.find.binitem.request", messageSource);
		}
		else {
			// With an id, binName and skuId go to the not-null check with INVALID, so the two
			// lookup styles are not mixed.
			ValidationUtils.rejectIfNotNull(bindingResult, "binName", ValidationCode.INVALID, messageSource);
			ValidationUtils.rejectIfNotNull(bindingResult, "skuId", ValidationCode.INVALID, messageSource);
		}
	}
}
