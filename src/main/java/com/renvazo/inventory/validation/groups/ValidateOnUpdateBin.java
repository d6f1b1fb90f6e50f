package com.renvazo.inventory.validation.groups;

/**
 * Data Validation group to update a bin.
 */
public interface ValidateOnUpdateBin {

}
