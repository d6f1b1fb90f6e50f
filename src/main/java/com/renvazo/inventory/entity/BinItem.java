/*
 * Holds the stock counts of one SKU in one bin and turns them into a display status. The row has a
 * database-generated id, and the (collection_id, bin_name, sku_id) constraint allows one row per
 * SKU per bin. getDisplayStatus classifies the stored counts. checkQuantity tests whether signed
 * changes would keep every count non-negative. The two cal methods test whether a requested amount
 * can be served. Each of these compares counts against the low-stock and out-of-stock thresholds.
 */
package com.renvazo.inventory.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.springframework.data.jpa.domain.support.AuditingEntityListener;

@Entity
@Table(name = "bin_item", uniqueConstraints = @UniqueConstraint(columnNames = {"collection_id",
    "bin_name", "sku_id"}))
@EntityListeners(AuditingEntityListener.class)
public class BinItem extends CommonEntityFields implements Serializable {

  private static final long serialVersionUID = 1L;

  public static final String REQUEST_ATTR_BIN_NAME = "binName";

  public static final String REQUEST_ATTR_COLLECTION_ID = "collectionId";

  public static final String FIELD_BIN = "bin";

  public static final String FIELD_ID = "id";

  // Assigned by the database on insert, so it is null until the entity is persisted; no setter
  // exists.
  @Id
  @Column(name = "id", length = 20)
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long id;

  // The two join columns reference Bin's composite key, with Bin.FIELD_NAME supplying the name
  // column.
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumns({
      @JoinColumn(name = "collection_id", referencedColumnName = "collection_id"),
      @JoinColumn(name = "bin_name", referencedColumnName = Bin.FIELD_NAME)})
  private Bin bin;

  @Column(name = "sku_id")
  private String skuId;

  // Stored as the ordinal: 0 for IN_ACTIVE and 1 for ACTIVE.
  @Enumerated
  @Column(name = "status", nullable = false, columnDefinition = "smallint")
  private Status status;

  @Column(name = "atp_qty", nullable = false, length = 11)
  private int atpQty;

  @Column(name = "pre_ordered_qty", nullable = false, length = 11)
  private int preOrderedQty;

  @Column(name = "back_ordered_qty", nullable = false, length = 11)
  private int backOrderedQty;

  // Both thresholds are Integer and are unboxed in every comparison below, so a null threshold
  // throws NullPointerException there.
  @Column(name = "low_stock_threshold", nullable = false, length = 11)
  private Integer lowStockThreshold;

  @Column(name = "out_of_stock_threshold", nullable = false, length = 11)
  private Integer outOfStockThreshold;

  // When preOrderedQty is positive, only pre-orders count: above outOfStockThreshold it is
  // PREORDER, else OUT_OF_STOCK. Otherwise, atpQty above lowStockThreshold is IN_STOCK and above
  // outOfStockThreshold is LOW_STOCK. Below that, the result is BACKORDER only when atpQty is
  // exactly 0 and backorders exist. Example with low 5 and out 1: atp 10 gives IN_STOCK, atp 3
  // gives LOW_STOCK, atp 0 with 4 backordered gives BACKORDER, and atp 1 gives OUT_OF_STOCK.
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public DisplayStatus getDisplayStatus() {
    DisplayStatus displayStatus = DisplayStatus.OUT_OF_STOCK;
    if (preOrderedQty > 0) {
      if (preOrderedQty > outOfStockThreshold) {
        displayStatus = DisplayStatus.PREORDER;
      }
    } else {
      if (atpQty > lowStockThreshold) {
        displayStatus = DisplayStatus.IN_STOCK;
      } else {
        if (atpQty > outOfStockThreshold) {
          displayStatus = DisplayStatus.LOW_STOCK;
        } else {
          if (atpQty == 0 && backOrderedQty > 0) {
            displayStatus = DisplayStatus.BACKORDER;
          } else {
            displayStatus = DisplayStatus.OUT_OF_STOCK;
          }
        }
      }
    }
    return displayStatus;
  }

  // Adds each signed change to its stored count without saving anything, and returns true only if
  // all three sums stay at or above zero. With atpQty 5, a change of -5 passes and -6 fails.
  public boolean checkQuantity(int atpQty, int backOrderedQty, int preOrderedQty) {
    return this.atpQty + atpQty >= 0 && this.backOrderedQty + backOrderedQty >= 0
        && this.preOrderedQty + preOrderedQty >= 0;
  }

  // Compares what lies above each threshold with the request. With atp 10, low 3, out 1 and 4
  // backordered: quantity 7 gives IN_STOCK (10-3), 9 gives LOW_STOCK (10-1), 13 gives BACKORDER
  // (9+4) and 14 gives OUT_OF_STOCK.
  public DisplayStatus calDisplayStatusWithRequiredQty(int quantity) {
    DisplayStatus availablityStatus = DisplayStatus.OUT_OF_STOCK;
    if ((atpQty - this.lowStockThreshold) >= quantity) {
      availablityStatus = DisplayStatus.IN_STOCK;
    } else if (atpQty - this.outOfStockThreshold >= quantity) {
      availablityStatus = DisplayStatus.LOW_STOCK;
    } else if (backOrderedQty > 0
        && (atpQty - this.outOfStockThreshold + backOrderedQty >= quantity)) {
      availablityStatus = DisplayStatus.BACKORDER;
    }
    return availablityStatus;
  }

  // Only pre-ordered stock counts. With preOrderedQty 10 and out 2, a request up to 8 gives
  // PREORDER and 9 or more gives OUT_OF_STOCK. Zero pre-orders always give OUT_OF_STOCK.
  public DisplayStatus calDisplayStatusWithRequiredPreorderQty(int preOrederQty) {
    DisplayStatus availablityStatus = DisplayStatus.OUT_OF_STOCK;
    if (preOrderedQty > 0 && preOrderedQty - this.outOfStockThreshold >= preOrederQty) {
      availablityStatus = DisplayStatus.PREORDER;
    }
    return availablityStatus;
  }

  /**
   * @return the id
   */
  public Long getId() {
    return id;
  }

  /**
   * @return the bin
   */
  public Bin getBin() {
    return bin;
  }

  /**
   * @param bin the bin to set
   */
  public BinItem setBin(Bin bin) {
    this.bin = bin;
    return this;
  }

  /**
   * @return the skuId
   */
  public String getSkuId() {
    return skuId;
  }

  /**
   * @param skuId the skuId to set
   */
  public BinItem setSkuId(String skuId) {
    this.skuId = skuId;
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
  public BinItem setStatus(Status status) {
    this.status = status;
    return this;
  }

  /**
   * @return the atpQty
   */
  public int getAtpQty() {
    return atpQty;
  }

  /**
   * @param atpQty the atpQty to set
   */
  public BinItem setAtpQty(int atpQty) {
    this.atpQty = atpQty;
    return this;
  }

  /**
   * @return the preOrderedQty
   */
  public int getPreOrderedQty() {
    return preOrderedQty;
  }

  /**
   * @param preOrderedQty the preOrderedQty to set
   */
  public BinItem setPreOrderedQty(int preOrderedQty) {
    this.preOrderedQty = preOrderedQty;
    return this;
  }

  /**
   * @return the backOrderedQty
   */
  public int getBackOrderedQty() {
    return backOrderedQty;
  }

  /**
   * @param backOrderedQty the backOrderedQty to set
   */
  public BinItem setBackOrderedQty(int backOrderedQty) {
    this.backOrderedQty = backOrderedQty;
    return this;
  }

  /**
   * @return the lowStockThreshold
   */
  public Integer getLowStockThreshold() {
    return lowStockThreshold;
  }

  /**
   * @param lowStockThreshold the lowStockThreshold to set
   */
  public BinItem setLowStockThreshold(Integer lowStockThreshold) {
    this.lowStockThreshold = lowStockThreshold;
    return this;
  }

  /**
   * @return the outOfStockThreshold
   */
  public Integer getOutOfStockThreshold() {
    return outOfStockThreshold;
  }

  /**
   * @param outOfStockThreshold the outOfStockThreshold to set
   */
  public BinItem setOutOfStockThreshold(Integer outOfStockThreshold) {
    this.outOfStockThreshold = outOfStockThreshold;
    return this;
  }

  // toString returns the spaced label, so OUT_OF_STOCK prints as OUT OF STOCK, unlike name().
  public enum DisplayStatus {
    IN_STOCK("IN STOCK"), LOW_STOCK("LOW STOCK"), OUT_OF_STOCK(
        "OUT OF STOCK"), BACKORDER("BACKORDER"), PREORDER(
            "PREORDER");
    private final String value;

    private DisplayStatus(String displayStatus) {
      this.value = displayStatus;
    }

    public String toString() {
      return value;
    }

    public String getValue() {
      return value;
    }
  }

  public enum Status {
    IN_ACTIVE(0), ACTIVE(1);
    private final int value;

    private Status(int value) {
      this.value = value;
    }

    /**
     * Returns the constant whose value equals the argument, or null for null or an unknown number.
     */
    public static Status get(Integer value) {
      Status binItemStatus = null;
      if (value != null) {
        for (Status s : Status.values()) {
          if (s.value == value) {
            binItemStatus = s;
            break;
          }
        }
      }
      return binItemStatus;
    }

    public int getValue() {
      return value;
    }
  }
}
