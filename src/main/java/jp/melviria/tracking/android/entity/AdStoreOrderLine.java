/*
 * Immutable, serializable order line: the constructor sets every field once, the getters return
 * them and toString prints them.
 */
package jp.melviria.tracking.android.entity;

import java.io.Serializable;

/** One line of an order: item, unit price, quantity and subtotal. */
public class AdStoreOrderLine implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String itemCode;
	private final String itemName;
	private final double unitPrice;
	private final int quantity;
	private final double subtotal;

	/**
	 * subtotal is stored as passed; it is not computed from unitPrice and quantity.
	 */
	public AdStoreOrderLine(String itemCode, String itemName, double unitPrice, int quantity, double subtotal) {
		this.itemCode = itemCode;
		this.itemName = itemName;
		this.unitPrice = unitPrice;
		this.quantity = quantity;
		this.subtotal = subtotal;
	}

	public final String getItemCode() { return itemCode; }
	public final String getItemName() { return itemName; }
	public final double getUnitPrice() { return unitPrice; }
	public final int getQuantity() { return quantity; }
	public final double getSubtotal() { return subtotal; }

	@Override
	public final String toString() {
		// For example A1, Tea, 2.5, 3 and 7.5 give {A1,Tea,2.5,3,7.5}; commas inside values are
		// not escaped, and a null code or name prints as null.
		return "{" + itemCode + "," + itemName + "," + unitPrice + "," + quantity + "," + subtotal + "}";
	}
}
