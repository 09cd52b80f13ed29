/*
 * Holds a sales fee table of price ranges and computes the fee for a sell price. The constructor
 * turns each "parameters" entry into a RangeFeeCalc and tracks the overall lowest and highest
 * bounds. fetchSalesFeeAndStorageClear requests the table, and its callback stores the data object
 * in preferences. getInstanceFromStorageAndRemoveStorageKey later parses it and deletes the key,
 * so each stored table is read at most once.
 */
package com.zalnodex.lordemex.models;

import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.StringUtil;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeCalc implements Serializable {
	private static final long serialVersionUID = 7326189351570076885L;

	private String mMessage;
	private RangeFeeCalc[] mRangeFeeCalcs;

	/**
	 * These start at opposite extremes so the first range replaces them; hasRangeFeeCalc treats
	 * unchanged values as having no usable range.
	 */
	public int maxPrice = Integer.MIN_VALUE;
	public int minPrice = Integer.MAX_VALUE;

	public void setMessage(String message) {
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}

	public boolean hasRangeFeeCalc() {
		return (mRangeFeeCalcs != null && mRangeFeeCalcs.length > 0 && maxPrice != Integer.MIN_VALUE && minPrice != Integer.MAX_VALUE);
	}

	public FeeCalc(JSONObject data) {
		if (data != null) {
			JSONArray parameters = data.optJSONArray("parameters");
			if (parameters != null) {
				setRangeFeeCalcs(parameters);
			}
			setMessage(JsonUtil.getString(data, "message"));
		}
	}

	private void setRangeFeeCalcs(JSONArray feeCalcInfos) {
		if (feeCalcInfos != null) {
			int length = feeCalcInfos.length();
			mRangeFeeCalcs = new RangeFeeCalc[length];
			for (int index = 0; index < length; index++) {
				// A non-object entry gives a RangeFeeCalc whose range is 0 to 0.
				RangeFeeCalc rangeFeeCalc = new RangeFeeCalc(this, feeCalcInfos.optJSONObject(index));
				mRangeFeeCalcs[index] = rangeFeeCalc;
				if (maxPrice < rangeFeeCalc.mMax) {
					maxPrice = rangeFeeCalc.mMax;
				}
				if (minPrice > rangeFeeCalc.mMin) {
					minPrice = rangeFeeCalc.mMin;
				}
			}
		}
	}

	/**
	 * Returns the fee from the first range, in array order, that contains the price. Otherwise a
	 * non-negative price below every range uses the lowest range, and a price above every range
	 * uses the highest. With ranges 300–9999 and 10000–300000 at rate 0.1 and no fixed fee, a
	 * price of 100 gives 10. A negative price, or one in a gap between ranges, throws. Needs a
	 * non-null table, which hasRangeFeeCalc confirms.
	 */
	public int getFee(int sellPrice) {
		int min = Integer.MAX_VALUE;
		int max = 0;
		RangeFeeCalc smallest = null;
		RangeFeeCalc greatest = null;
		for (RangeFeeCalc rangeFeeCalc : mRangeFeeCalcs) {
			int minTmp = rangeFeeCalc.mMin;
			int maxTmp = rangeFeeCalc.mMax;
			if (minTmp < min) {
				smallest = rangeFeeCalc;
				min = minTmp;
			}
			if (maxTmp > max) {
				greatest = rangeFeeCalc;
				max = maxTmp;
			}
			if (rangeFeeCalc.isRange(sellPrice)) {
				return rangeFeeCalc.getFee(sellPrice);
			}
		}

		RangeFeeCalc target = null;
		if (sellPrice < min && sellPrice >= 0) {
			target = smallest;
		} else if (sellPrice > max) {
			target = greatest;
		}
		if (target == null) {
			throw new RuntimeException("There is a problem with the 'getFee'");
		}
		return target.getFee(sellPrice);
	}

	private static final String CURRENT_SALES_FEE_KEY = "current_sales_fee";

	public static void fetchSalesFeeAndStorageClear() {
		PrefUtil.remove(CURRENT_SALES_FEE_KEY);
		ApiClient.request(71, null, new FeeCallback());
	}

	/**
	 * The key is removed in the finally block, so it is cleared whether parsing succeeds or not;
	 * no stored value or bad JSON gives null.
	 */
	public static FeeCalc getInstanceFromStorageAndRemoveStorageKey() {
		FeeCalc fee = null;
		String feeStr = PrefUtil.getString(CURRENT_SALES_FEE_KEY);
		if (!StringUtil.isBlank(feeStr)) {
			try {
				JSONObject feeJson = new JSONObject(feeStr);
				fee = new FeeCalc(feeJson);
			} catch (JSONException e) {
				return fee;
			} finally {
				PrefUtil.remove(CURRENT_SALES_FEE_KEY);
			}
		}
		return fee;
	}

	/** Keeps the fee table (request 71) for getInstanceFromStorageAndRemoveStorageKey. */
	static class FeeCallback implements com.zalnodex.lordemex.api.ApiCallback {
		public void onApiResponse(com.zalnodex.lordemex.api.ApiResponse response) {
			JSONObject data = response.getJson().optJSONObject("data");
			if (data != null) {
				PrefUtil.putString(CURRENT_SALES_FEE_KEY, data.toString());
			}
		}

		/**
		 * On error nothing is stored, and because the fetch cleared the key first, a later read
		 * gets null.
		 */
		public void onApiError(com.zalnodex.lordemex.api.ApiError error) {
		}
	}
}
