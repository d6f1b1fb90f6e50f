/*
 * Base payload for published inventory events, serialized to JSON inside a core Message tagged
 * with INVENTORY_EVENT_TYPE.
 */
package com.renvazo.inventory.event;

import java.io.Serializable;

public class InventoryEvent implements Serializable {
	
	private static final long serialVersionUID = 6528113539767779874L;
	public static final String INVENTORY_EVENT_TYPE = "InventoryEvent";
	
	protected String eventName;
	
	@Override
	public String toString() {
		return "InventoryEvent [name:" + eventName + "]";
	}
	
	public String getEventName() {
		return eventName;
	}
}
