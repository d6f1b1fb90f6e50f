package com.renvazo.inventory.validation.groups;

/**
 * Data Validation group to update a collection.
 */
public interface ValidateOnUpdateCollection {

}
