/*
 * Validates a bulk transaction request with bean validation under the Default and
 * create-transaction groups, then checks each bin item's transaction in list order. Each item is
 * rejected for all-zero quantities, and transfer items are also rejected for a null destination
 * bin name. For other types the transfer-only fields are cleared on the DTO in place. Errors go
 * under indexed paths in the shared BindingResult.
 */
package com.renvazo.inventory.validation.transaction;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.inventory.entity.Transaction;
import com.renvazo.inventory.model.dto.BulkTransactionBinItemDTO;
import com.renvazo.inventory.model.dto.BulkTransactionDTO;
import com.renvazo.inventory.model.dto.TransactionDTO;
import com.renvazo.inventory.model.request.transaction.CreateBulkTransactionRequest;
import com.renvazo.inventory.util.ValidationUtils;
import com.renvazo.inventory.validation.constraints.ValidationCode;
import com.renvazo.inventory.validation.groups.ValidateOnCreateTransaction;

import java.util.List;

import javax.validation.groups.Default;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

@Component
public class CreateBulkTransactionValidator implements ValidatorComponent {

    @Autowired
    private MessageSource             messageSource;

    @Autowired
    private LocalValidatorFactoryBean validator;

    @Override
    public void preProcess(final InputModel inputModel, final BindingResult bindingResult) {

        this.validator.validate(inputModel, bindingResult,
                Default.class, ValidateOnCreateTransaction.class);
        // Any InputModel other than CreateBulkTransactionRequest makes this cast throw
        // ClassCastException.
        final CreateBulkTransactionRequest request = (CreateBulkTransactionRequest) inputModel;

        final BulkTransactionDTO bulkTransaction = request.getBulkTransaction();
        // A null bulk transaction or a null item list ends validation after the bean pass. An
        // empty list runs the loop zero times.
        if (bulkTransaction != null) {
            final List<BulkTransactionBinItemDTO> binItems = bulkTransaction.getBinItems();
            if (binItems != null) {
                validateTransaction(bindingResult, binItems);
            }
        }
    }

    private void validateTransaction(final BindingResult bindingResult, final List<BulkTransactionBinItemDTO> binItems) {
        // Paths are built as prefix, then index, then suffix. For index 2 the destination check
        // uses bulkTransaction.binItems[2].transaction.toBinName.
        String PROPERTY_ROOT_PATH_PREFIX = "bulkTransaction.binItems[";
        for (int idx = 0; idx < binItems.size(); idx++) {
            final BulkTransactionBinItemDTO binItem = binItems.get(idx);
            final TransactionDTO transactionDTO = binItem.getTransaction();

            // When all three quantities are zero, one REQUIRED error is recorded on each of the
            // three fields. With atpQty 0, backOrderedQty 0 and preOrderedQty 5, nothing is
            // rejected.
            if (transactionDTO.getAtpQty() == 0 && transactionDTO.getBackOrderedQty() == 0
                    && transactionDTO.getPreOrderedQty() == 0) {
                ValidationUtils.reject(bindingResult, PROPERTY_ROOT_PATH_PREFIX + idx + "].transaction.atpQty",
                        ValidationCode.REQUIRED, null, this.messageSource);
                ValidationUtils.reject(bindingResult, PROPERTY_ROOT_PATH_PREFIX + idx + "].transaction.backOrderedQty",
                        ValidationCode.REQUIRED, null, this.messageSource);
                ValidationUtils.reject(bindingResult, PROPERTY_ROOT_PATH_PREFIX + idx + "].transaction.preOrderedQty",
                        ValidationCode.REQUIRED, null, this.messageSource);
            }

            // The boxed TRANSFER value is compared with equals, so a null type does not count as a
            // transfer and falls to the else branch.
            if (Integer.valueOf(Transaction.Type.TRANSFER.getValue()).equals(transactionDTO.getType())) {
                ValidationUtils.rejectIfNull(bindingResult, PROPERTY_ROOT_PATH_PREFIX + idx + "].transaction.toBinName",
                        ValidationCode.NOT_NULL, "validation.transaction.to.bin.name.NotEmpty.message",
                        this.messageSource);
            } else {
                // For non-transfer items, fromBinName, toBinName and referenceId are set to null
                // on the request's own DTO. Later steps therefore see no bin or reference values
                // for them.
                transactionDTO.setFromBinName(null).setToBinName(null).setReferenceId(null);
            }

        }
    }

}
