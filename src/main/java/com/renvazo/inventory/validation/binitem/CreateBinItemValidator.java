/*
 * Validates a bin item creation request. Bean-validation of the Default and create-bin-item groups
 * runs first, then a read-only check on the item id, then a threshold consistency check. The
 * threshold check is a public static method, so other validators can call it with their own
 * binding result and message source.
 */
package com.renvazo.inventory.validation.binitem;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.model.dto.BinItemDTO;
import com.renvazo.inventory.model.request.binitem.CreateBinItemRequest;
import com.renvazo.inventory.util.MessageUtils;
import com.renvazo.inventory.util.ReadUtil;
import com.renvazo.inventory.util.ValidationUtils;
import com.renvazo.inventory.validation.constraints.ValidationCode;
import com.renvazo.inventory.validation.groups.ValidateOnCreateBinItem;

import javax.validation.groups.Default;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

@Component
public class CreateBinItemValidator implements ValidatorComponent {
	@Autowired
	private LocalValidatorFactoryBean validator;
	@Autowired
	private MessageSource messageSource;
	
	@Override
	public void preProcess(InputModel inputModel, BindingResult bindingResult) {
		validator.validate(inputModel, bindingResult, Default.class, ValidateOnCreateBinItem.class);
		// An id sent on creation goes to the not-null check with READ_ONLY.
		ValidationUtils.rejectIfNotNull(bindingResult, "binItem.id", ValidationCode.READ_ONLY, messageSource);
		CreateBinItemRequest request = (CreateBinItemRequest)inputModel;
		// The bin item is passed on without a null check, and the helper dereferences it, so a
		// null bin item throws NullPointerException.
		validateThresholdValues(request.getBinItem(), bindingResult, messageSource);
	}
	
	/**
	 * Rejects both thresholds with INVALID when the low-stock value is below the out-of-stock
	 * value and at least one of them is positive; each null is read with 0 passed as the fallback.
	 */
	public static void validateThresholdValues(BinItemDTO binItem, BindingResult bindingResult, MessageSource messageSource) {
		// When both thresholds are null, nothing is checked.
		if(binItem.getLowStockThreshold() != null || binItem.getOutOfStockThreshold() != null) {
			int lowStockThreshold = ReadUtil.getIntValue(binItem.getLowStockThreshold(), 0);
			int outOfStockThreshold = ReadUtil.getIntValue(binItem.getOutOfStockThreshold(), 0);
			String message;
			// Worked cases: low 5 with out 10 fails; low 10 with out 5 passes; low 0 with out 3
			// fails; both 0 pass because neither is positive; equal values pass.
			if((lowStockThreshold > 0 || outOfStockThreshold > 0) && lowStockThreshold < outOfStockThreshold) {
				message = MessageUtils.getLocalizedMessage(messageSource, "validation.binitem.invalid.lowstock.threshold.message", null, lowStockThreshold, outOfStockThreshold);
				bindingResult.rejectValue("binItem.lowStockThreshold", ValidationCode.INVALID.getValue(), message);
				// The arguments are swapped for this message, so each message gets its own field's
				// value first.
				message = MessageUtils.getLocalizedMessage(messageSource, "validation.binitem.invalid.outofstock.threshold.message", null, outOfStockThreshold, lowStockThreshold);
				bindingResult.rejectValue("binItem.outOfStockThreshold", ValidationCode.INVALID.getValue(), message);
			}
		}
	}
}
