package com.renvazo.inventory.entity;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * Transaction entity - The entity class for creating Transaction table.
 */
@Entity
@Table(name = "transaction")
@EntityListeners(AuditingEntityListener.class)
public class Transaction extends CommonEntityFields implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * These hold the attribute names id and binItem and must stay equal to the field names if
	 * those are renamed.
	 */
	public static final String FIELD_ID = "id";
	
	public static final String FIELD_BINITEM = "binItem";

	/**
	 * Stores transaction id of the database for each transaction.
	 */
	@Id
	@Column(name = "id", length = 20)
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Stores binItem for the transaction.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "bin_item_id", referencedColumnName = "id", nullable = false)
	private BinItem binItem;

	/**
	 * Stores type of the transaction.
	 */
	@Enumerated
	@Column(name = "type", nullable = false, columnDefinition = "smallint")
	private Type type;

	/**
	 * Stores status of the transaction.
	 */
	@Enumerated
	@Column(name = "status", nullable = false, columnDefinition = "smallint")
	private Status status;

	/**
	 * Stores transferMode of the transaction.
	 */
	@Enumerated
	@Column(name = "transfer_mode")
	private TransferMode transferMode;

	/**
	 * Store reference transaction
	 */
	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
	@JoinColumn(name = "reference_id")
	private Transaction reference;
	
	/**
	 * Stores ATP quantity value.
	 */
	@Column(name = "atp_qty")
	private int atpQty;

	/**
	 * Stores Pre-order quantity.
	 */
	@Column(name = "pre_ordered_qty")
	private int preOrderedQty;

	/**
	 * Stores back-order quantity.
	 */
	@Column(name = "back_ordered_qty")
	private int backOrderedQty;

	/**
	 * Stores consignmentCost of the transaction.
	 */
	@Column(name = "consignment_cost")
	private String consignmentCost;
	
	/**
	 * Stores dynamic properties of the transaction.
	 */
	@Column(name = "properties")
	private String properties;

	/**
	 * Stores text notes of the transaction.
	 */
	@Column(name = "notes", nullable = false)
	private String notes;
	
	/**
	 * Clone transaction
	 * @return Transaction
	 */
	public Transaction cloneTransaction() {
		// The copy carries type, status, the three quantities, consignmentCost, notes and
		// properties. It leaves id null, so saving it inserts a new row. It also leaves binItem,
		// transferMode and reference unset, and binItem must be set before saving because its
		// column is not nullable.
		return new Transaction().setType(type).setStatus(status).setAtpQty(atpQty).setPreOrderedQty(preOrderedQty).setBackOrderedQty(backOrderedQty).setConsignmentCost(consignmentCost).setNotes(notes).setProperties(properties);
	}

	/**
	 * Method to get transaction id
	 * 
	 * @return Long
	 */
	public Long getId() {
		return id;
	}

	/**
	 * Method to get binItem
	 * 
	 * @return BinItem
	 */
	public BinItem getBinItem() {
		return binItem;
	}

	/**
	 * Method to set binItem
	 */
	public Transaction setBinItem(BinItem binItem) {
		this.binItem = binItem;
		return this;
	}

	/**
	 * Method to get type
	 * 
	 * @return Type
	 */
	public Type getType() {
		return type;
	}

	/**
	 * Method to set type
	 */
	public Transaction setType(Type type) {
		this.type = type;
		return this;
	}

	/**
	 * Method to get status
	 * 
	 * @return Status
	 */
	public Status getStatus() {
		return status;
	}

	/**
	 * Method to set status
	 */
	public Transaction setStatus(Status status) {
		this.status = status;
		return this;
	}

	/**
	 * Method to get transferMode
	 * 
	 * @return TransferMode
	 */
	public TransferMode getTransferMode() {
		return transferMode;
	}

	/**
	 * Method to set transferMode
	 */
	public Transaction setTransferMode(TransferMode transferMode) {
		this.transferMode = transferMode;
		return this;
	}

	/**
	 * Method to get reference Transaction
	 */
	public Transaction getReference() {
		return reference;
	}

	/**
	 * Method to set reference transaction
	 */
	public Transaction setReference(Transaction reference) {
		// With cascade ALL and orphanRemoval, replacing or clearing the reference deletes the
		// previously referenced transaction at flush, and saving this transaction also saves the
		// new one.
		this.reference = reference;
		return this;
	}

	/**
	 * Method to get ATP quantity value
	 * 
	 * @return int
	 */
	public int getAtpQty() {
		return atpQty;
	}

	/**
	 * Method to set atpQty
	 * 
	 * @param atpQty
	 */
	public Transaction setAtpQty(int atpQty) {
		this.atpQty = atpQty;
		return this;
	}

	/**
	 * Method to get Pre-order quantity
	 * 
	 * @return int
	 */
	public int getPreOrderedQty() {
		return preOrderedQty;
	}

	/**
	 * Method to set Pre-order quantity
	 * 
	 * @param preOrderedQty
	 */
	public Transaction setPreOrderedQty(int preOrderedQty) {
		this.preOrderedQty = preOrderedQty;
		return this;
	}

	/**
	 * Method to get back-order quantity
	 * 
	 * @return int
	 */
	public int getBackOrderedQty() {
		return backOrderedQty;
	}

	/**
	 * Method to set back-order quantity
	 * 
	 * @param backOrderedQty
	 */
	public Transaction setBackOrderedQty(int backOrderedQty) {
		this.backOrderedQty = backOrderedQty;
		return this;
	}

	/**
	 * Method to get consignmentCost
	 * 
	 * @return String
	 */
	public String getConsignmentCost() {
		return consignmentCost;
	}

	/**
	 * Method to set consignmentCost
	 */
	public Transaction setConsignmentCost(String consignmentCost) {
		this.consignmentCost = consignmentCost;
		return this;
	}

	/**
	 * Method to get properties
	 * 
	 * @return String
	 */
	public String getProperties() {
		return properties;
	}

	/**
	 * Method to set properties
	 */
	public Transaction setProperties(String properties) {
		this.properties = properties;
		return this;
	}

	/**
	 * Method to get notes
	 * 
	 * @return String
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * Method to set notes
	 */
	public Transaction setNotes(String notes) {
		this.notes = notes;
		return this;
	}

	/**
	 * Enum for transaction types
	 */
	public enum Type {

		NONE(0),
		ADD(1),
		REMOVE(2),
		TRANSFER(3),
		RECONCILE(4);

		private final int value;

		Type(int value) {
			this.value = value;
		}

		public static Type get(Integer value) {
			Type transactionType = null;
			if (value != null) {
				for (Type t : values()) {
					// The Integer unboxes here; the null check above keeps that from throwing.
					if (t.value == value) {
						transactionType = t;
						break;
					}
				}
			}
			// NONE is reported as null, the same as a null or unmatched value, so get never
			// returns NONE.
			if (transactionType == NONE) {
				return null;
			}
			return transactionType;
		}

		public int getValue() {
			return this.value;
		}

	}

	/**
	 * Enum class for transfer types
	 */
	public enum TransferMode {

		/**
		 * Stored by ordinal like Type. The column is nullable, so a transaction may have no mode
		 * at all.
		 */
		NONE(0),
		GET(1),
		PUT(2);

		private final int value;

		TransferMode(int value) {
			this.value = value;
		}

	}

	/**
	 * Enum class for transaction status
	 */
	public enum Status {

		/**
		 * Stored by ordinal, so IN_ACTIVE is 0 and ACTIVE is 1 in the column; reordering would
		 * swap them.
		 */
		IN_ACTIVE(0),
		ACTIVE(1);

		private final int value;

		Status(int value) {
			this.value = value;
		}

		public static Status get(Integer value) {
			Status transactionStatus = null;
			if (value != null) {
				for (Status s : values()) {
					if (s.value == value) {
						transactionStatus = s;
						break;
					}
				}
			}
			// Null for a null or unmatched value; unlike Type, the zero constant is returned.
			return transactionStatus;
		}

		public int getValue() {
			return this.value;
		}
	}
}
