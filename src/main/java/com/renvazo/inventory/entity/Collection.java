/*
 * Maps a collection row with a generated numeric id, a business id, a status and a cascaded list
 * of CollectionProperty rows. It does not extend CommonEntityFields; it declares its own audit
 * columns and callbacks, using Timestamp instead of Date. updateProperties follows the same
 * name-based merge as Bin.updateProperties, with the full-replace removal done by removeIf.
 */
package com.renvazo.inventory.entity;

import com.renvazo.inventory.util.LoggerUtils;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.UpdateTimestamp;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

@Entity
@Table(name = "collection")
@EntityListeners(AuditingEntityListener.class)
public class Collection implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * A primitive long, so it reads 0 until the database assigns an identity on insert.
   */
  @Id
  @Column(name = "id", length = 20)
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private long id;

  @Column(name = "name", nullable = false, length = 255)
  private String name;

  @Column(name = "description", length = 1000)
  private String description;

  @Column(name = "business_id", nullable = false, length = 20)
  private long businessId;

  /**
   * Stored as the ordinal, INACTIVE as 0 and ACTIVE as 1, so the order of the constants must not
   * change.
   */
  @Enumerated
  @Column(name = "status", nullable = false, columnDefinition = "smallint")
  private Status status;

  @Column(name = "archive")
  private boolean archive;

  @Column(name = "created_by", length = 20)
  protected String createdBy;

  /**
   * Hibernate fills createdTime on insert and updatedTime on each update. Unlike in
   * CommonEntityFields, created_time here is not marked updatable = false.
   */
  @CreationTimestamp
  @Column(name = "created_time", nullable = false)
  protected Timestamp createdTime;

  @Column(name = "updated_by", length = 20)
  protected String updatedBy;

  @UpdateTimestamp
  @Column(name = "updated_time", nullable = false)
  protected Timestamp updatedTime;

  /**
   * Saved and deleted with the collection; orphanRemoval deletes, on flush, any property taken out
   * of this list.
   */
  @Fetch(FetchMode.SUBSELECT)
  @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "collection", orphanRemoval = true)
  private List<CollectionProperty> properties = new ArrayList<>();

  /**
   * Incoming properties matched by name overwrite existing values, and unmatched ones are linked
   * to this collection and appended. A full update (isPatch false) then drops existing names that
   * were not sent. Example: existing {a=1, b=2} with incoming {a=5} becomes {a=5, b=2} as a patch
   * and {a=5} otherwise.
   */
  public void updateProperties(List<CollectionProperty> propertiesToUpdate, boolean isPatch) {
    List<CollectionProperty> existingProperties = getProperties();
    for (CollectionProperty collectionProperty : propertiesToUpdate) {
      CollectionProperty.Key collectionPropertyKey = collectionProperty.getId();
      boolean updated = false;
      for (CollectionProperty existingCollectionProperty : existingProperties) {
        CollectionProperty.Key existingCollectionPropertyKey = existingCollectionProperty.getId();
        if (existingCollectionPropertyKey.getName().equals(collectionPropertyKey.getName())) {
          existingCollectionProperty.setValue(collectionProperty.getValue());
          updated = true;
        }
      }
      if (!updated) {
        existingProperties.add(collectionProperty.setCollection(this));
      }
    }
    if (!isPatch) {
      // removeIf avoids changing the list inside a for-each. Each existing element is kept only if
      // some incoming property has its name.
      existingProperties.removeIf(existing -> propertiesToUpdate.stream()
          .noneMatch(property -> property.getId().getName().equals(existing.getId().getName())));
    }
  }

  /**
   * Delegates to Object.toString, which gives the class name and hash code and touches no lazy
   * property.
   */
  public String toString() {
    return super.toString();
  }

  /**
   * On insert, both audit user fields get the same value from LoggerUtils.getUserIdFromAuth; later
   * updates change only updatedBy.
   */
  @PrePersist
  public void onPrePersist() {
    String userIdFromAuth = LoggerUtils.getUserIdFromAuth();
    this.createdBy = userIdFromAuth;
    this.updatedBy = userIdFromAuth;
  }

  @PreUpdate
  public void onPreUpdate() {
    this.updatedBy = LoggerUtils.getUserIdFromAuth();
  }

  /**
   * @return the id
   */
  public long getId() {
    return id;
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
  public Collection setName(String name) {
    this.name = name;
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
  public Collection setDescription(String description) {
    this.description = description;
    return this;
  }

  /**
   * @return the businessId
   */
  public long getBusinessId() {
    return businessId;
  }

  /**
   * @param businessId the businessId to set
   */
  public Collection setBusinessId(long businessId) {
    this.businessId = businessId;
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
  public Collection setStatus(Status status) {
    this.status = status;
    return this;
  }

  /**
   * @return the createdBy
   */
  public String getCreatedBy() {
    return createdBy;
  }

  /**
   * @return the createdTime
   */
  public Timestamp getCreatedTime() {
    return createdTime;
  }

  /**
   * @return the updatedBy
   */
  public String getUpdatedBy() {
    return updatedBy;
  }

  /**
   * @return the updatedTime
   */
  public Timestamp getUpdatedTime() {
    return updatedTime;
  }


  /**
   * @return the properties
   */
  public List<CollectionProperty> getProperties() {
    return properties;
  }

  /**
   * @param properties the properties to set
   */
  public Collection setProperties(List<CollectionProperty> properties) {
    this.properties = properties;
    return this;
  }

  public enum Status {
    INACTIVE, ACTIVE
  }
}
