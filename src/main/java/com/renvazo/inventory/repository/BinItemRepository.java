/*
 * Spring Data repository for bin items, with lookups by bin and SKU, a per-bin count, and a
 * guarded in-place stock update.
 */
package com.renvazo.inventory.repository;

import com.renvazo.inventory.entity.Bin;
import com.renvazo.inventory.entity.BinItem;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface BinItemRepository extends InventoryRepository<BinItem, Long> {

	Optional<BinItem> findByBinAndSkuId(Bin bin, String skuId);
	
	List<BinItem> findByBinAndSkuIdIn(Bin bin, Iterable<String> skuIds);
	
	/**
	 * Adds all three deltas in one statement and returns the number of rows changed. It returns 1,
	 * or 0 when the id is absent or any count is negative before or after the change. For example,
	 * atp_qty 5 with atpQty -7 would give -2, so nothing changes and 0 is returned.
	 */
	@Modifying
	@Query(value = "UPDATE bin_item SET atp_qty = atp_qty + (:atpQty), back_ordered_qty = back_ordered_qty + (:backOrderedQty),"
			+ "pre_ordered_qty = pre_ordered_qty + (:preOrderedQty) WHERE id = :id AND ((atp_qty >= 0 AND (atp_qty + (:atpQty)) >= 0) AND"
			+ " (back_ordered_qty >= 0 AND (back_ordered_qty + (:backOrderedQty)) >= 0)"
			+ "AND (pre_ordered_qty >= 0 AND (pre_ordered_qty + (:preOrderedQty)) >= 0))", nativeQuery = true)
	public int updateInventory(@Param("id") Long id, @Param("atpQty") int atpQty, @Param("backOrderedQty") int backOrderedQty,
			@Param("preOrderedQty") int preOrderedQty);
	
	Long countByBin(Bin bin);

}
