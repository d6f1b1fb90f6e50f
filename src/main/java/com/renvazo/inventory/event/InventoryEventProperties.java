/*
 * Binds settings under renvazo.inventory.event, so the handler's enabled flag and bulk
 * transactions queue name land in the nested Handler.
 */
package com.renvazo.inventory.event;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "renvazo.inventory.event")
public class InventoryEventProperties {

	/**
	 * Stays null when no handler settings are configured. The bulk transaction handler reads its
	 * queue name through it at startup.
	 */
	private Handler handler;

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public static class Handler {
		
		private boolean enabled;
		
		private String bulkTransactionsQueueName;

		public boolean isEnabled() {
			return enabled;
		}

		public String getBulkTransactionsQueueName() {
			return bulkTransactionsQueueName;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		public void setBulkTransactionsQueueName(String bulkTransactionsQueueName) {
			this.bulkTransactionsQueueName = bulkTransactionsQueueName;
		}
	}
}
