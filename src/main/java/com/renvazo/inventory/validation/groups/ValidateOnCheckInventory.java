package com.renvazo.inventory.validation.groups;

/**
 * Data Validation group to check inventory.
 */
public interface ValidateOnCheckInventory {

}
