/*
 * Maps a storage bin whose identity is the pair of collection id and name, held in the embedded
 * Bin.Key. A bin belongs to one Collection. It may point to a parent bin through that same
 * two-part key. It owns a list of BinProperty rows that are saved and deleted with it.
 * updateProperties merges incoming properties into that list by property name: a patch only adds
 * and overwrites, while a full update also drops names the caller left out. The audit columns and
 * their callbacks come from CommonEntityFields.
 */
package com.renvazo.inventory.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

@Entity
@Table(name = "bin")
@EntityListeners(AuditingEntityListener.class)
public class Bin extends CommonEntityFields implements Serializable {

  private static final long serialVersionUID = 1L;

  public static final String REQUEST_ATTR_PARENT_BIN_ID = "parentBinId";

  public static final String REQUEST_ATTR_NAME = "name";

  public static final String FIELD_ID = "id";

  /**
   * FIELD_NAME and FIELD_COLLECTION_ID name properties inside Bin.Key, not top-level fields of
   * Bin. BinItem uses FIELD_NAME as the referenced column of its join to this table.
   */
  public static final String FIELD_NAME = "name";

  public static final String FIELD_COLLECTION = "collection";

  public static final String FIELD_PARENT_BIN = "parentBin";

  public static final String FIELD_COLLECTION_ID = "collectionId";

  @EmbeddedId
  private Bin.Key id;

  @ManyToOne(fetch = FetchType.LAZY)
  @MapsId("collectionId")
  private Collection collection;

  @Column(name = "description", length = 1000)
  private String description;

  @Enumerated
  @Column(name = "status", nullable = false, columnDefinition = "smallint")
  private Bin.Status status;

  @Column(name = "channel", length = 100)
  private String channel;

  @Column(name = "type", length = 100)
  private String type;

  @Column(name = "leaf_bin", nullable = false)
  private Boolean leafBin;

  /**
   * Self-reference: the two join columns together point at the parent's collection_id and name, so
   * a parent is found by its full key. A null value means the bin has no parent.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumns({
      @JoinColumn(name = "parent_bin_collection_id", referencedColumnName = "collection_id"),
      @JoinColumn(name = "parent_bin_name", referencedColumnName = "name")
  })
  private Bin parentBin;

  /**
   * Cascade ALL with orphanRemoval saves properties with the bin and deletes, on flush, any
   * property removed from this list. SUBSELECT loads the properties of all bins read by one query
   * in a single extra query.
   */
  @Fetch(FetchMode.SUBSELECT)
  @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "bin", orphanRemoval = true)
  private List<BinProperty> properties = new ArrayList<>();

  /**
   * Drops each existing property whose name appears nowhere in propertiesToUpdate. It removes
   * through the iterator, so the list can shrink while it is walked without a
   * ConcurrentModificationException.
   */
  private static void removeProperties(List<BinProperty> existingProperties,
      List<BinProperty> propertiesToUpdate) {
    Iterator<BinProperty> itr = existingProperties.iterator();
    while (itr.hasNext()) {
      BinProperty existingBinProperty = itr.next();
      BinProperty.Key existingBinPropertyKey = existingBinProperty.getId();
      boolean available = false;
      for (BinProperty binProperty : propertiesToUpdate) {
        BinProperty.Key binPropertyKey = binProperty.getId();
        if (binPropertyKey.getName().equals(existingBinPropertyKey.getName())) {
          available = true;
        }
      }
      if (!available) {
        itr.remove();
      }
    }
  }

  /**
   * Merges by property name. A match in the existing list takes the incoming value, and an
   * unmatched name is linked to this bin and appended. When isPatch is false, names absent from
   * propertiesToUpdate are then removed. Example: existing {colour=red, size=L} and incoming
   * {colour=blue, shelf=3} give {colour=blue, size=L, shelf=3} as a patch and {colour=blue,
   * shelf=3} otherwise. Every property on both sides needs an id with a non-null name, or equals
   * throws NullPointerException.
   */
  public void updateProperties(List<BinProperty> propertiesToUpdate, boolean isPatch) {
    // This is the mapped list itself, as getProperties returns the field, so the changes below are
    // what JPA persists.
    List<BinProperty> existingProperties = getProperties();
    for (BinProperty binProperty : propertiesToUpdate) {
      BinProperty.Key binPropertyKey = binProperty.getId();
      boolean updated = false;
      for (BinProperty existingBinProperty : existingProperties) {
        BinProperty.Key existingBinPropertyKey = existingBinProperty.getId();
        if (existingBinPropertyKey.getName().equals(binPropertyKey.getName())) {
          existingBinProperty.setValue(binProperty.getValue());
          updated = true;
        }
      }
      // The add runs after the inner loop ends, so the list is never changed while it is iterated.
      // Added items are seen by later incoming entries, so two incoming entries with one name
      // leave a single property holding the later value.
      if (!updated) {
        existingProperties.add(binProperty.setBin(this));
      }
    }
    if (!isPatch) {
      removeProperties(existingProperties, propertiesToUpdate);
    }
  }

  /**
   * @param id the id to set
   */
  public Bin setId(Bin.Key id) {
    this.id = id;
    return this;
  }

  /**
   * @return the id
   */
  public Bin.Key getId() {
    return id;
  }

  /**
   * @return the collection
   */
  public Collection getCollection() {
    return collection;
  }

  /**
   * @param collection the collection to set
   */
  public Bin setCollection(Collection collection) {
    this.collection = collection;
    return this;
  }

  /**
   * @return the description
   */
  public String getDescription() {
    return description;
  }

  /**
   * @param description the description to set
   */
  public Bin setDescription(String description) {
    this.description = description;
    return this;
  }

  /**
   * @return the status
   */
  public Status getStatus() {
    return status;
  }

  /**
   * @param status the status to set
   */
  public Bin setStatus(Status status) {
    this.status = status;
    return this;
  }


  /**
   * @return the channel
   */
  public String getChannel() {
    return channel;
  }

  /**
   * @param channel the channel to set
   */
  public Bin setChannel(String channel) {
    this.channel = channel;
    return this;
  }

  /**
   * @return the type
   */
  public String getType() {
    return type;
  }

  /**
   * @param type the type to set
   */
  public Bin setType(String type) {
    this.type = type;
    return this;
  }

  /**
   * @return the leafBin
   */
  public Boolean getLeafBin() {
    return leafBin;
  }

  /**
   * @param leafBin the leafBin to set
   */
  public Bin setLeafBin(Boolean leafBin) {
    this.leafBin = leafBin;
    return this;
  }

  /**
   * @return the parentBin
   */
  public Bin getParentBin() {
    return parentBin;
  }

  /**
   * @param parentBin the parentBin to set
   */
  public Bin setParentBin(Bin parentBin) {
    this.parentBin = parentBin;
    return this;
  }

  /**
   * @return the properties
   */
  public List<BinProperty> getProperties() {
    return properties;
  }

  /**
   * @param properties the properties to set
   */
  public Bin setProperties(List<BinProperty> properties) {
    this.properties = properties;
    return this;
  }

  public enum Status {
    IN_ACTIVE(0), ACTIVE(1);
    private final int value;

    private Status(int value) {
      this.value = value;
    }

    /**
     * Maps 1 to ACTIVE and 0 to IN_ACTIVE; null or any other number gives null.
     */
    public static Status get(Integer value) {
      Status binStatus = null;
      if (value != null) {
        for (Status s : Status.values()) {
          if (s.value == value) {
            binStatus = s;
            break;
          }
        }
      }
      return binStatus;
    }

    public int getValue() {
      return value;
    }
  }

  /**
   * Composite key. equals and hashCode compare collectionId and name by reflection, which JPA
   * needs to match identities, and the no-argument constructor lets JPA instantiate it.
   */
  @Embeddable
  public static class Key implements Serializable {

    private static final long serialVersionUID = 8010082870944781219L;

    @Column(name = "collection_id", nullable = false)
    private Long collectionId;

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
     * @param collectionId the collectionId to set
     */
    public Bin.Key setCollectionId(Long collectionId) {
      this.collectionId = collectionId;
      return this;
    }

    /**
     * @return the name
     */
    public String getName() {
      return name;
    }

    /**
     * @param name the name to set
     */
    public Bin.Key setName(String name) {
      this.name = name;
      return this;
    }
  }
}
