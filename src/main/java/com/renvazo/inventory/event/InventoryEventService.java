/*
 * Publishing contract for bin, bin item and transaction changes. Each call takes the event kind,
 * the owning collection id, which travels as a message header, and the DTO the event payload is
 * built from.
 */
package com.renvazo.inventory.event;

import com.renvazo.inventory.model.dto.BinDTO;
import com.renvazo.inventory.model.dto.BinItemDTO;
import com.renvazo.inventory.model.dto.TransactionDTO;
import com.renvazo.inventory.model.event.BinEvent;
import com.renvazo.inventory.model.event.BinItemEvent;
import com.renvazo.inventory.model.event.TransactionEvent;

public interface InventoryEventService {
	void publishBinEvent(BinEvent.Events event, Long collectionId, BinDTO bin);
	void publishBinItemEvent(BinItemEvent.Events event, Long collectionId, BinItemDTO binItem);
	void publishTransactionEvent(TransactionEvent.Events event, Long collectionId, TransactionDTO transaction);
}
