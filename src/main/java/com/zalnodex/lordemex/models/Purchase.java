/*
 * Collects the state of one purchase: the item, the chosen payment method, the points and sales
 * applied, fees and the card. getPurchaseParams turns this into request JSON, taking the amount
 * from getPaymentPrice and the effective method from getPaymentMethod. setItemDetail has to be
 * called before those two, since both read the item. The card setters write into whichever
 * CreditCard is current, so setCreditCard replaces any values set earlier.
 */
package com.zalnodex.lordemex.models;

import android.content.Context;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.helper.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Purchase implements Serializable {
	private static final long serialVersionUID = 6180178183515868999L;

	private ItemDetail mItemDetail;

	private String mPaymentMethod;

	/**
	 * Added by getPaymentPriceJP, and only for cvs_atm payments.
	 */
	private int mCvsAtmFee = 0;

	/**
	 * Added by getPaymentPriceUS in every case.
	 */
	private int mCreditCardFee = 0;

	private int mConsumePoint = 0;

	private int mConsumeSales = 0;

	private boolean mIsPointSelected = false;

	private boolean mIsSalesSelected = false;

	private CreditCard mCreditCard = new CreditCard();

	public JSONObject getPurchaseParams() {
		JSONObject params = new JSONObject();
		JsonUtil.put(params, "buyer_id", ThisApplication.getInstance().getLoggedInUserId());
		mItemDetail.putItemParams(params);
		JsonUtil.put(params, "paid_method", getPaymentMethod());
		JsonUtil.put(params, "consume_point", mConsumePoint);
		JsonUtil.put(params, "consume_sales", mConsumeSales);
		// Card fields are added only when the effective method is card, which requires a positive
		// amount.
		if (CARD.equals(getPaymentMethod())) {
			JsonUtil.put(params, "payment_use_last_card", mCreditCard.useLastCard);
			mCreditCard.putCreditParams(params);
		}
		JsonUtil.put(params, "shipping_class", mItemDetail.shippingId);

		JsonUtil.put(params, "payment_amount", getPaymentPrice());

		return params;
	}

	/**
	 * For point_paid the label follows which balances were used: no points means sales only, no
	 * sales means points only, and otherwise both.
	 */
	public String getPaymentMethodName() {
		Context context = ThisApplication.getInstance();
		int resId = -1;
		String method = getPaymentMethod();
		if (CVS_ATM.equals(method)) {
			resId = R.string.cvs_atm;
		} else if (CARD.equals(method)) {
			resId = R.string.credit_card;
		} else if (POINT_PAID.equals(method)) {
			if (mConsumePoint == 0) {
				resId = R.string.paid_sales;
			} else if (mConsumeSales == 0) {
				resId = R.string.paid_point;
			} else {
				resId = R.string.paid_point_and_sales;
			}
		}
		return (resId != -1) ? context.getString(resId) : "";
	}

	public String getPaymentMethod() {
		return getPaymentMethod(getPaymentPrice());
	}

	/**
	 * An amount of 0 or less forces POINT_PAID whatever was selected. For example, a price of 1000
	 * covered by 600 points and 400 sales gives 0, so the method is point_paid.
	 */
	private String getPaymentMethod(int paymentPrice) {
		String method = POINT_PAID;
		if (paymentPrice > 0) {
			method = mPaymentMethod;
		}
		return method;
	}

	public void setPaymentMethod(String method) {
		mPaymentMethod = method;
	}

	public static final String CVS_ATM = "cvs_atm";
	public static final String CARD = "card";
	public static final String POINT_PAID = "point_paid";

	public int getPaymentPrice() {
		int paymentPrice = 0;
		// 0: JP pricing, 1: US pricing
		switch (1) {
		case 0:
			paymentPrice = getPaymentPriceJP();
			break;
		case 1:
			paymentPrice = getPaymentPriceUS();
			break;
		default:
			paymentPrice = getPaymentPriceJP();
			break;
		}
		return paymentPrice;
	}

	/**
	 * 支払総額
	 * 
	 */
	private int getPaymentPriceJP() {
		int fee = mItemDetail.price - mConsumePoint - mConsumeSales;
		// Uses the private overload with the amount before fees, so this method check does not
		// call back into getPaymentPrice.
		String method = getPaymentMethod(fee);
		if (CVS_ATM.equals(method)) {
			fee += mCvsAtmFee;
		} else if ("credit_card".equals(method)) {
			fee += mCreditCardFee;
		}
		return fee;
	}

	/**
	 * The item price minus points and sales, plus the card fee, plus shipping when the payer is "buyer". For
	 * example, 1000 − 200 + 0 + 300 = 1100.
	 */
	private int getPaymentPriceUS() {
		int fee = mItemDetail.price - mConsumePoint - mConsumeSales;
		fee += mCreditCardFee;
		if ("buyer".equals(mItemDetail.payer)) {
			fee += mItemDetail.shippingFee;
		}
		return fee;
	}

	public boolean isPointSelected() {
		return mIsPointSelected;
	}

	public boolean isSalesSelected() {
		return mIsSalesSelected;
	}

	public void setPointSelected(boolean value) {
		mIsPointSelected = value;
	}

	public void setSalesSelected(boolean value) {
		mIsSalesSelected = value;
	}

	public int getConsumePoint() {
		return mConsumePoint;
	}

	public void setConsumePoint(int point) {
		mConsumePoint = point;
	}

	public int getConsumeSales() {
		return mConsumeSales;
	}

	public void setConsumeSales(int sales) {
		mConsumeSales = sales;
	}

	public void setItemDetail(ItemDetail itemDetail) {
		mItemDetail = itemDetail;
	}

	public ItemDetail getItemDetail() {
		return mItemDetail;
	}

	public CreditCard getCreditCard() {
		return mCreditCard;
	}

	public void setCreditCard(CreditCard creditCard) {
		mCreditCard = creditCard;
	}

	public void setUseLastCard(boolean useLastCard) {
		mCreditCard.useLastCard = useLastCard;
	}

	public void setCardType(String cardType) {
		mCreditCard.cardType = cardType;
	}

	public void setPeriodMonth(String periodMonth) {
		mCreditCard.periodMonth = periodMonth;
	}

	public void setPeriodYear(String periodYear) {
		mCreditCard.periodYear = periodYear;
	}

	public void setCvsAtmFee(int cvsAtmFee) {
		mCvsAtmFee = cvsAtmFee;
	}

	public void setCreditCardFee(int creditCardFee) {
		mCreditCardFee = creditCardFee;
	}

	public void setUnderFourDigit(String underFourDigit) {
		mCreditCard.underFourDigit = underFourDigit;
	}

	/**
	 * Compares exactly against the item price alone; fees and shipping are not counted.
	 */
	public boolean isPaymentAllConsumePoint() {
		return (mItemDetail.price == mConsumePoint);
	}

	public boolean isPaymentAllConsumeSales() {
		return (mItemDetail.price == mConsumeSales);
	}
}
