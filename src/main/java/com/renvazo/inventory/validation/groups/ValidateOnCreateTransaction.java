package com.renvazo.inventory.validation.groups;

/**
 * Data Validation group to create a transaction.
 */
public interface ValidateOnCreateTransaction {

}
