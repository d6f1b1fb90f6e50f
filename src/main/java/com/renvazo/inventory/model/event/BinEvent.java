/*
 * Carries a bin change as an InventoryEvent: the constructor records the Events constant's name in
 * the inherited eventName and keeps a BinEventModel holding the bin name, which is filled by a
 * chained setter before being wrapped.
 */
package com.renvazo.inventory.model.event;

import com.renvazo.inventory.event.InventoryEvent;

import java.io.Serializable;

public class BinEvent extends InventoryEvent {

	private static final long serialVersionUID = 6754044590534146940L;
	private BinEventModel bin;

	/**
	 * eventName receives name(), e.g. BIN_DELETED, not the dotted value from getValue.
	 */
	public BinEvent(Events event, BinEventModel binEventModel) {
		this.eventName = event.name();
		this.bin = binEventModel;
	}

	@Override
	public String toString() {
		// Throws NullPointerException when bin is null, as it is after the no-arg constructor.
		return "BinEvent [eventName:" + eventName + ", bin:" + bin.toString() + "]";
	}

	public BinEvent() {
	}

	public BinEventModel getBin() {
		return bin;
	}

	public enum Events {
		BIN_CREATED("bin.created"),
		BIN_UPDATED("bin.updated"),
		BIN_DELETED("bin.deleted");

		private String value;

		private Events(String event) {
			this.value = event;
		}

		public String getValue() {
			return value;
		}
	}

	public static class BinEventModel implements Serializable {
		private static final long serialVersionUID = -2005558188599743453L;
		private String binName;

		@Override
		public String toString() {
			return "bin [binName:" + binName + "]";
		}

		public String getBinName() {
			return binName;
		}

		public BinEventModel setBinName(String binName) {
			this.binName = binName;
			return this;
		}

	}
}
