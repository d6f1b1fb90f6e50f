package com.renvazo.inventory.validation.groups;

/**
 * Data Validation group to create a collection.
 */
public interface ValidateOnCreateCollection {

}
