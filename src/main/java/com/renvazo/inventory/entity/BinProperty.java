/*
 * Maps one named value attached to a bin, keyed by the owning bin's key plus the property name.
 * @MapsId fills the binId part of the key from the bin association, which Bin.updateProperties
 * sets on each property it adds. Bin holds the inverse list and cascades saves and deletes to
 * these rows.
 */
package com.renvazo.inventory.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
@Table(name = "bin_property")
public class BinProperty implements Serializable {

  private static final long serialVersionUID = 1L;

  @EmbeddedId
  private BinProperty.Key id;

  /**
   * The collection_id and bin_name columns serve both as the foreign key to the bin and as the
   * binId part of this row's primary key.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @MapsId("binId")
  @JoinColumns({
      @JoinColumn(name = "collection_id", referencedColumnName = "collection_id"),
      @JoinColumn(name = "bin_name", referencedColumnName = "name")
  })
  private Bin bin;

  @Column(name = "value", length = 100)
  private String value;

  /**
   * Key equality compares binId, through Bin.Key's own equals, and name by reflection. Only name
   * has a getter, which Bin's name matching reads.
   */
  @Embeddable
  public static class Key implements Serializable {

    private static final long serialVersionUID = 8010082870944781219L;

    private Bin.Key binId;

    @Column(name = "name", nullable = false, length = 50)
    private String name;

    @Override
    public boolean equals(Object obj) {
      return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    public int hashCode() {
      return HashCodeBuilder.reflectionHashCode(this);
    }

    public Key() {}

    public Key(Bin.Key binId, String name) {
      this.binId = binId;
      this.name = name;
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
  public BinProperty.Key getId() {
    return id;
  }

  /**
   * @param id the id to set
   */
  public BinProperty setId(BinProperty.Key id) {
    this.id = id;
    return this;
  }

  /**
   * @param bin the bin to set
   */
  public BinProperty setBin(Bin bin) {
    this.bin = bin;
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
  public BinProperty setValue(String value) {
    this.value = value;
    return this;
  }
}
