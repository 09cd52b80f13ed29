/*
 * Collects order lines in a list that the constructor creates, so the list is never null. From
 * those lines it builds a serialized parameter string and a total price. Lines come in through
 * three add overloads, and the four-argument one computes a subtotal and passes it to the
 * five-argument one. getParameterValeu and getTotalPrice both walk the list in insertion order.
 */
package jp.melviria.tracking.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdStoreOrderDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<AdStoreOrderLine> detailList = null;

	public AdStoreOrderDetail() {
		this.detailList = new ArrayList<AdStoreOrderLine>();	
	}
	
	public final void add(String itemCode, String itemName, double unitPrice,int quantity,double subtotal) {
		AdStoreOrderLine orderline = new AdStoreOrderLine(itemCode,itemName,unitPrice,quantity,subtotal);
		detailList.add(orderline);
	}
	
	public final void add(String itemCode, String itemName, double unitPrice,int quantity) {
		// The subtotal is quantity times unit price: quantity 3 at 120.0 gives 360.0. The
		// five-argument overload stores any subtotal it is given without checking it.
		double subtotal = Double.valueOf(quantity).doubleValue() * unitPrice;
		add(itemCode,itemName,unitPrice,quantity,subtotal);
	}
	
	public final void add(AdStoreOrderLine orderline){
		detailList.add(orderline);
	}
	

	/**
	 * Each line becomes {itemCode,itemName,unitPrice,quantity,subtotal}, and the groups are joined
	 * with no separator. For example, code A1, name "Pen, blue", 120.0, 3 and 360.0 give {A1,Pen
	 * blue,120.0,3,360.0}. Only the item name has its commas removed, and an empty list yields an
	 * empty string.
	 */
	public final String getParameterValeu() {
		StringBuilder sb = new StringBuilder();
		for (AdStoreOrderLine line : detailList) {
			StringBuilder group = new StringBuilder();
			group.append("{");
			group.append(line.getItemCode());
			group.append(",");
			/**
			 * 項目区切りのカンマと衝突しないよう商品名からカンマを除去
			 */
			if(line.getItemName().contains(","))
				group.append(line.getItemName().replaceAll(",",""));
			else
				group.append(line.getItemName());
			
			group.append(",");
			group.append(String.valueOf(line.getUnitPrice()));
			group.append(",");
			group.append(String.valueOf(line.getQuantity()));
			group.append(",");
			group.append(String.valueOf(line.getSubtotal()));
			group.append("}");
			sb.append(group.toString());
		}
		return sb.toString();
	}
	
	/**
	 * Returns the backing list itself, so changes made through it also change size, get, the total
	 * and the parameter string.
	 */
	public final List<AdStoreOrderLine> getAll() {
		return detailList;
	}
	
	public final AdStoreOrderLine get(int index) {
		return detailList.get(index);
	}
	
	public final int size() {
		return detailList.size();
	}

	public final double getTotalPrice() {
		// Sums the stored subtotals rather than recomputing price times quantity, so a subtotal
		// passed explicitly to add is the one counted; an empty list gives 0.
		double totalPrice = 0;
		for (AdStoreOrderLine line : detailList) {
			totalPrice += line.getSubtotal();
		}
		return totalPrice;
	}

	@Override
	public final String toString() {
		return "AdstoreOrderDetail [orderLineList=" + detailList + "]";
	}

}
