package com.renvazo.inventory.validation.groups;

/**
 * Data Validation group to patch update a transaction.
 */
public interface ValidateOnPatchUpdateTransaction {

}
