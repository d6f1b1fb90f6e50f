/*
 * Supplies audit columns to the entities that extend it, Bin and BinItem among them: who created
 * and last updated a row, and when. As a mapped superclass it has no table of its own. Its fields
 * become columns of each subclass table, and its lifecycle callbacks run for subclass entities.
 */
package com.renvazo.inventory.entity;

import com.renvazo.inventory.util.LoggerUtils;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EntityListeners;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

@MappedSuperclass
@EntityListeners(AuditingEntityListener.class)
public class CommonEntityFields {

  @Column(name = "created_by", length = 20)
  protected String createdBy;

  /**
   * Hibernate sets this on insert, and updatable = false keeps later updates from rewriting the
   * column.
   */
  @CreationTimestamp
  @Column(name = "created_time", nullable = false, updatable = false)
  @Temporal(TemporalType.TIMESTAMP)
  protected Date createdTime;

  @Column(name = "updated_by", length = 20)
  protected String updatedBy;

  @UpdateTimestamp
  @Column(name = "updated_time", nullable = false)
  @Temporal(TemporalType.TIMESTAMP)
  protected Date updatedTime;

  /**
   * On insert, both user fields take the value of LoggerUtils.getUserIdFromAuth; onPreUpdate
   * refreshes only updatedBy and leaves createdBy as it was.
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
   * @return the createdBy
   */
  public String getCreatedBy() {
    return createdBy;
  }

  /**
   * @return the createdTime
   */
  public Date getCreatedTime() {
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
  public Date getUpdatedTime() {
    return updatedTime;
  }
}
