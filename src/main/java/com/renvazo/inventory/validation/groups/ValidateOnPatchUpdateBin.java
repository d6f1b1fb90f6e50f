package com.renvazo.inventory.validation.groups;

/**
 * Data Validation group to patch update a bin.
 */
public interface ValidateOnPatchUpdateBin {

}
