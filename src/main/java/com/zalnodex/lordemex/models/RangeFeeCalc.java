/*
 * One fee band: an inclusive price range with a rate and a fixed fee, read from JSON for FeeCalc.
 */
package com.zalnodex.lordemex.models;

import com.zalnodex.lordemex.helper.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

class RangeFeeCalc implements Serializable {
	private static final long serialVersionUID = 5933660875120873909L;

	final FeeCalc feeCalc;
	int mMin;
	int mMax;
	private double mRate;
	private int mFixed;

	public RangeFeeCalc(FeeCalc feeCalc, JSONObject data) {
		this.feeCalc = feeCalc;
		if (data != null) {
			// Missing bounds default so that min exceeds max, and isRange then never matches.
			mMin = JsonUtil.getInt(data, "min_price", Integer.MAX_VALUE);
			mMax = JsonUtil.getInt(data, "max_price", Integer.MIN_VALUE);
			mRate = JsonUtil.getDouble(data, "rate");
			mFixed = JsonUtil.getInt(data, "fixed_fee");
		}
	}

	public boolean isRange(int sellPrice) {
		return (mMin <= sellPrice && sellPrice <= mMax);
	}

	/**
	 * The result is truncated toward zero, so 1234 × 0.1 + 50 = 173.4 gives 173.
	 */
	public int getFee(int sellPrice) {
		return (int) (sellPrice * mRate + mFixed);
	}
}
