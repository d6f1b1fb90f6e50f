/*
 * Enumerates nine value kinds, from BOOLEAN and numeric types through ENUM_MULTISELECT and FILE.
 */
package com.renvazo.inventory.entity;

public enum CollectionAttributeType {
    BOOLEAN, INT, LONG, FLOAT, STRING, LONGSTRING, ENUM, ENUM_MULTISELECT, FILE
}
