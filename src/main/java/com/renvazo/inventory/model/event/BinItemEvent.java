/*
 * Wraps a bin item change in an InventoryEvent: the constructor stores an Events constant's name
 * as the inherited eventName and keeps a BinItemEventModel with the item id, bin name, SKU id and
 * display status. The model's setters return the model itself, so a caller can chain them, e.g.
 * new BinItemEventModel().setBinItemId(7L).setBinName("a1"), before passing it in.
 */
package com.renvazo.inventory.model.event;

import com.renvazo.inventory.event.InventoryEvent;

import java.io.Serializable;

public class BinItemEvent extends InventoryEvent {

	private static final long serialVersionUID = 6754044590534146940L;
	private BinItemEventModel binItem;

	public BinItemEvent(Events event, BinItemEventModel binItemEventModel) {
		// eventName gets the constant name, e.g. BINITEM_UPDATED, rather than the dotted string
		// from getValue.
		this.eventName = event.name();
		this.binItem = binItemEventModel;
	}

	@Override
	public String toString() {
		// Throws NullPointerException if binItem is null, as the no-arg constructor leaves it;
		// null fields inside the model just print as null.
		return "BinItemEvent [name:" + eventName + ", binItem:" + binItem.toString() + "]";
	}

	public BinItemEvent() {
	}

	public BinItemEventModel getBinItem() {
		return binItem;
	}

	public enum Events {
		BINITEM_CREATED("binitem.created"), BINITEM_UPDATED("binitem.updated");

		private String value;

		private Events(String event) {
			this.value = event;
		}

		public String getValue() {
			return value;
		}
	}

	public static class BinItemEventModel implements Serializable {
		private static final long serialVersionUID = -2005558188599743453L;
		private Long binItemId;
		private String binName;
		private String skuId;
		private String displayStatus;

		@Override
		public String toString() {
			return "binItem [binItemId:" + binItemId + ", binName:" + binName + ", skuId:" + skuId + ", displayStatus:" + displayStatus + "]";
		}

		public Long getBinItemId() {
			return binItemId;
		}

		public String getBinName() {
			return binName;
		}

		public String getSkuId() {
			return skuId;
		}

		public String getDisplayStatus() {
			return displayStatus;
		}

		public BinItemEventModel setBinItemId(Long binItemId) {
			this.binItemId = binItemId;
			return this;
		}

		public BinItemEventModel setBinName(String binName) {
			this.binName = binName;
			return this;
		}

		public BinItemEventModel setSkuId(String skuId) {
			this.skuId = skuId;
			return this;
		}

		public BinItemEventModel setDisplayStatus(String displayStatus) {
			this.displayStatus = displayStatus;
			return this;
		}

	}
}
