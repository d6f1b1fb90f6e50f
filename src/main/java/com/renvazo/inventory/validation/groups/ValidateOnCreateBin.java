package com.renvazo.inventory.validation.groups;

/**
 * Data Validation group to create a bin.
 */
public interface ValidateOnCreateBin {

}
