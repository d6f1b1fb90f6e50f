/*
 * Validates a partial bin item update. Bean-validation of the Default and patch-update-bin-item
 * groups runs first, then read-only checks on the item's id, bin name and SKU id. Last comes the
 * threshold rule shared with creation, all against one binding result.
 */
package com.renvazo.inventory.validation.binitem;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.model.request.binitem.UpdateBinItemRequest;
import com.renvazo.inventory.util.ValidationUtils;
import com.renvazo.inventory.validation.constraints.ValidationCode;
import com.renvazo.inventory.validation.groups.ValidateOnPatchUpdateBinItem;

import javax.validation.groups.Default;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

@Component
public class PatchUpdateBinItemValidator implements ValidatorComponent {
	@Autowired
	private LocalValidatorFactoryBean validator;
	@Autowired
	private MessageSource messageSource;
	
	@Override
	public void preProcess(InputModel inputModel, BindingResult bindingResult) {
		validator.validate(inputModel, bindingResult, Default.class, ValidateOnPatchUpdateBinItem.class);
		// Each of id, binName and skuId goes to the not-null check with READ_ONLY, so a patch that
		// sends any of them gets an error.
		ValidationUtils.rejectIfNotNull(bindingResult, "binItem.id", ValidationCode.READ_ONLY, messageSource);
		ValidationUtils.rejectIfNotNull(bindingResult, "binItem.binName", ValidationCode.READ_ONLY, messageSource);
		ValidationUtils.rejectIfNotNull(bindingResult, "binItem.skuId", ValidationCode.READ_ONLY, messageSource);
		// Any InputModel other than UpdateBinItemRequest throws ClassCastException here.
		UpdateBinItemRequest request = (UpdateBinItemRequest)inputModel;
		// Uses the creation rule: only thresholds present in the patch are compared, with 0 for a
		// missing one, and if both are null the check is skipped. A null bin item throws
		// NullPointerException inside the helper.
		CreateBinItemValidator.validateThresholdValues(request.getBinItem(), bindingResult, messageSource);
	}
}
