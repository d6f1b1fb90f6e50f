/*
 * Validates a check-inventory request. After bean-validation of the Default and check-inventory
 * groups, each listed bin item is examined for its ATP and pre-ordered quantities. Errors are
 * added per element under indexed paths such as binItems[2].atpQty. Null quantities are also
 * replaced with zero on the request's own DTOs, so code that runs after validation sees no nulls.
 */
package com.renvazo.inventory.validation.binitem;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.model.dto.CheckInventoryDTO;
import com.renvazo.inventory.model.request.binitem.CheckInventoryRequest;
import com.renvazo.inventory.util.ValidationUtils;
import com.renvazo.inventory.validation.constraints.ValidationCode;
import com.renvazo.inventory.validation.groups.ValidateOnCheckInventory;

import java.util.List;

import javax.validation.groups.Default;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

@Component
public class CheckInventoryValidator implements ValidatorComponent {
	@Autowired
	private LocalValidatorFactoryBean validator;
	@Autowired
	private MessageSource messageSource;
	
	@Override
	public void preProcess(InputModel inputModel, BindingResult bindingResult) {
		validator.validate(inputModel, bindingResult, Default.class, ValidateOnCheckInventory.class);
		// Any InputModel other than CheckInventoryRequest throws ClassCastException here.
		CheckInventoryRequest request = (CheckInventoryRequest)inputModel;
		List<CheckInventoryDTO> binItems = request.getBinItems();
		// A null list is skipped; any rule about its presence comes only from the annotation
		// checks above.
		if(binItems != null) {
			validateBinItems(bindingResult, binItems);
		}
	}

	private void validateBinItems(BindingResult bindingResult, List<CheckInventoryDTO> binItems) {
		// Prefix for indexed field paths; the index and a property name are appended per element,
		// e.g. binItems[0].preOrderedQty.
		final String PROPERTY_ROOT_PATH_PREFIX = "binItems[";
		for(int idx = 0; idx < binItems.size(); idx++) {
			CheckInventoryDTO binItem = binItems.get(idx);
			// At least one quantity must be given; when both are null, both fields get NOT_NULL
			// and processing continues with zeros.
			if(binItem.getAtpQty() == null && binItem.getPreOrderedQty() == null) {
				ValidationUtils.reject(bindingResult, PROPERTY_ROOT_PATH_PREFIX + idx + "].atpQty", ValidationCode.NOT_NULL, null, messageSource);
				ValidationUtils.reject(bindingResult, PROPERTY_ROOT_PATH_PREFIX + idx + "].preOrderedQty", ValidationCode.NOT_NULL, null, messageSource);
			}
			// Defaulting to zero changes the DTO itself, and it keeps the comparisons below from
			// unboxing null.
			if(binItem.getAtpQty() == null) {
				binItem.setAtpQty(0);
			}
			if(binItem.getPreOrderedQty() == null) {
				binItem.setPreOrderedQty(0);
			}
			// Negative quantities are rejected one field at a time, so -1 and 0 reject only the
			// field holding -1.
			if(binItem.getAtpQty() < 0) {
				ValidationUtils.reject(bindingResult, PROPERTY_ROOT_PATH_PREFIX + idx + "].atpQty", ValidationCode.INVALID, null, messageSource);
			}
			if(binItem.getPreOrderedQty() < 0) {
				ValidationUtils.reject(bindingResult, PROPERTY_ROOT_PATH_PREFIX + idx + "].preOrderedQty", ValidationCode.INVALID, null, messageSource);
			}
			// Only one quantity may be positive: 5 and 0 pass, 5 and 3 reject both fields, and two
			// zeros pass here.
			if(binItem.getAtpQty() > 0 && binItem.getPreOrderedQty() > 0) {
				ValidationUtils.reject(bindingResult, PROPERTY_ROOT_PATH_PREFIX + idx + "].atpQty", ValidationCode.INVALID, null, messageSource);
				ValidationUtils.reject(bindingResult, PROPERTY_ROOT_PATH_PREFIX + idx + "].preOrderedQty", ValidationCode.INVALID, null, messageSource);
			}
		}
	}

}
