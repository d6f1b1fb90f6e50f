package com.renvazo.inventory.validation.groups;

/**
 * Data Validation group to patch update a bin item.
 */
public interface ValidateOnPatchUpdateBinItem {

}
