/*
 * Holds one listed item's details, both display text and the numeric ids the server accepts;
 * putItemParams copies the ids and core fields into a request object for Purchase.
 */
package com.zalnodex.lordemex.models;

import com.zalnodex.lordemex.helper.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	/**
	 * Sent back unchanged as "_checksum" with the item's parameters.
	 */
	public String checkSum;

	public String name;
	public String description;
	public String[] photoUrls;
	/**
	 * A whole amount in an int; Purchase subtracts the consumed points and sales from it.
	 */
	public int price;

	public String size;
	public String brandName;
	public String category;
	public String freeShippingName;

	public String status;
	public String sellerId;
	public String userName;
	public String userPhotoUrl;
	public String sellerUserStatus;
	public int time;

	/**
	 * Purchase's US price adds shippingFee only when this equals "buyer".
	 */
	public String payer;

	public String shippingPayer;
	public String shippingPayerCode;
	public String shippingMethod;
	public String shippingFromArea;
	public String shippingDuration;
	/**
	 * Purchase sends this as shipping_class.
	 */
	public int shippingId = 0;
	public int shippingFee = 0;

	public String topPhotoUrl;
	public int commentCount;
	public int likeCount;

	public String condition; // 商品の状態
	public int parentCategoryId;
	public String parentCategoryName;
	public int categoryId;
	public int rootCategoryId;
	public String rootCategoryName;
	public int brandId = 0;
	public int sizeId = 0;
	public int conditionId = 0;
	public int shippingPayerId = 0;
	public int shippingMethodId = 0;
	public int shippingFromAreaId = 0;
	public int shippingDurationId = 0;
	public String buyerId;

	public Comment[] comments;

	public void putItemParams(JSONObject params) {
		JsonUtil.put(params, "item_id", id);
		JsonUtil.put(params, "seller_id", sellerId);
		JsonUtil.put(params, "item_name", name);
		JsonUtil.put(params, "price", price);
		JsonUtil.put(params, "description", description);
		JsonUtil.put(params, "category_id", categoryId);
		JsonUtil.put(params, "item_condition", conditionId);

		// A size or brand id of 0 means none was chosen, so that key is left out.
		if (sizeId != 0) {
			JsonUtil.put(params, "size", sizeId);
		}

		if (brandId != 0) {
			// The brand is sent by its id under the brand_name key.
			JsonUtil.put(params, "brand_name", brandId);
		}

		JsonUtil.put(params, "shipping_payer", shippingPayerId);
		JsonUtil.put(params, "shipping_method", shippingMethodId);
		JsonUtil.put(params, "shipping_from_area", shippingFromAreaId);
		JsonUtil.put(params, "shipping_duration", shippingDurationId);
		JsonUtil.put(params, "_checksum", checkSum);
	}
}
