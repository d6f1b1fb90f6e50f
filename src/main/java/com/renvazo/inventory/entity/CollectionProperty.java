/*
 * JPA entity for collection_property: a named value stored per collection. Its key is the embedded
 * pair of collection id and name. The collection link shares the collection_id column with the key
 * through MapsId, so the linked collection supplies the key's collectionId. Setters return this
 * for chaining.
 */
package com.renvazo.inventory.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
@Table(name = "collection_property")
public class CollectionProperty implements Serializable {

  private static final long serialVersionUID = 1L;

  @EmbeddedId
  private CollectionProperty.Key id;

  /**
   * Lazy, so the collection row loads only when the association is accessed.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @MapsId("collectionId")
  @JoinColumn(name = "collection_id")
  private Collection collection;

  /**
   * Up to 250 characters, and may be null.
   */
  @Column(name = "value", length = 250)
  private String value;

  @Embeddable
  public static class Key implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "collection_id", nullable = false)
    private Long collectionId;

    @Column(name = "name", nullable = false, length = 50)
    private String name;

    /**
     * Reflection compares every field, so two keys are equal only when both collectionId and name
     * match; JPA relies on this to identify composite keys.
     */
    @Override
    public boolean equals(Object obj) {
      return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    public int hashCode() {
      return HashCodeBuilder.reflectionHashCode(this);
    }

    /**
     * JPA needs this no-argument constructor to instantiate the key.
     */
    public Key() {}

    /**
     * For example, new Key(42L, "color") identifies the "color" property of collection 42.
     */
    public Key(Long collectionId, String name) {
      this.collectionId = collectionId;
      this.name = name;
    }

    /**
     * @return the collectionId
     */
    public Long getCollectionId() {
      return collectionId;
    }

    /**
     * @return the name
     */
    public String getName() {
      return name;
    }
  }

  /**
   * @return the id
   */
  public CollectionProperty.Key getId() {
    return id;
  }

  /**
   * @param id the id to set
   */
  public CollectionProperty setId(CollectionProperty.Key id) {
    this.id = id;
    return this;
  }

  /**
   * @param collection the collection to set
   */
  public CollectionProperty setCollection(Collection collection) {
    this.collection = collection;
    return this;
  }

  /**
   * @return the value
   */
  public String getValue() {
    return value;
  }

  /**
   * @param value the value to set
   */
  public CollectionProperty setValue(String value) {
    this.value = value;
    return this;
  }
}
