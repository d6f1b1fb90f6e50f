package com.renvazo.inventory.validation.groups;

/**
 * Data Validation group to create a bin item.
 */
public interface ValidateOnCreateBinItem {

}
