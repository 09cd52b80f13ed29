/*
 * Models a payment card and the static helpers around it: Luhn validation for three input forms,
 * card type detection from leading digits, and display strings. putCreditParams writes raw card
 * data into a request. jsonToCreditCard reads a saved card's last digits, expiry and type back,
 * splitting the expiry in the order putCreditParams writes it. Display HTML carries img tags that
 * CardImageGetter turns into drawables.
 */
package com.zalnodex.lordemex.models;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONObject;

public class CreditCard implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Length of the masked suffix that jsonToCreditCard keeps, and the longest prefix that
	 * getCardType tries.
	 */
	public static final int UNDER_DIGIT = 4;

	public String cardNum;
	public String periodMonth;
	public String periodYear;
	public String securityCode;
	public String zipCode;
	public String underFourDigit;
	public String cardType;
	public int cardSequenceNo;
	public boolean useLastCard = false;

	public void putCreditParams(JSONObject params) {
		JsonUtil.put(params, "payment_card_no", cardNum);
		// The expiry is sent as the year text followed by the month text, the same order in which
		// jsonToCreditCard splits card_expire.
		JsonUtil.put(params, "payment_card_expire", periodYear + periodMonth);
		JsonUtil.put(params, "payment_card_security_code", securityCode);
		if (DeviceUtils.isUs()) {
			JsonUtil.put(params, "payment_card_zip_code", zipCode);
		}
	}

	/**
	 * Maps a type key from BANK_CARD_NUMBER to its display name; any other value gives an empty
	 * string.
	 */
	public static String getCardTypeName(String type) {
		String typeName = "";
		if ("visa".equals(type)) {
			typeName = "VISA";
		} else if ("mastercard".equals(type)) {
			typeName = "MasterCard";
		} else if ("discover".equals(type)) {
			typeName = "DISCOVER";
		} else if ("american_express".equals(type)) {
			typeName = "American Express";
		}
		return typeName;
	}

	/**
	 * Uses the same keys as getCardTypeName but returns the type's string resource, which
	 * getDisplayCardImage puts into its HTML; other keys give an empty string.
	 */
	public static String getCardImage(String type) {
		String imageTag = "";
		if ("visa".equals(type)) {
			imageTag = ThisApplication.getInstance().getString(R.string.card_visa);
		} else if ("mastercard".equals(type)) {
			imageTag = ThisApplication.getInstance().getString(R.string.card_master);
		} else if ("discover".equals(type)) {
			imageTag = ThisApplication.getInstance().getString(R.string.card_discover);
		} else if ("american_express".equals(type)) {
			imageTag = ThisApplication.getInstance().getString(R.string.card_american_express);
		}
		return imageTag;
	}

	/**
	 * Luhn doubling step: doubles the digit and, if the result has two digits, adds them, so 7
	 * gives 14 and then 1 + 4 = 5.
	 */
	private static int getOddDigitCaluculation(int digit) {
		int calculateDigit = digit * 2;
		if (calculateDigit >= 10) {
			calculateDigit = calculateDigit % 10 + (calculateDigit / 10);
		}
		return calculateDigit;
	}

	// Luhn check digit for the given digit sum
	private static boolean checkDegit(int eoddRange, int digit) {
		// Finds the digit that would bring the sum up to a multiple of ten: a sum of 78 needs 2,
		// and a sum of 70 gives 10, which is folded to 0.
		int rest = 10 - eoddRange % 10;
		if (rest == 10) {
			rest = 0;
		}
		return rest == digit;
	}

	/**
	 * Luhn check over the whole string, with the last character as the check digit. For
	 * "4242424242424242" the eight doubled 4s give 64 and the seven other 2s give 14, so the sum
	 * is 78; that needs 2, and the last digit is 2, so it passes. Needs at least one character,
	 * because an empty string makes the final substring call throw.
	 */
	public static boolean validCreditCard(String cardStr) {
		boolean result = false;
		int cardNumLength = cardStr.length();
		int eoddRange = 0;
		int eevenRange = 0;
		// With an even length the first digit is doubled, so doubling falls on every second digit
		// counting left from the check digit.
		boolean isAdd = (cardNumLength % 2 == 0);
		for (int i = 0; i < cardNumLength - 1; i++) {
			String cardNumCut = cardStr.substring(i, i + 1);
			int cardInt = getCastValueToInt(cardNumCut);
			if (cardInt != -1) {
				if (isAdd) {
					eoddRange += getOddDigitCaluculation(cardInt);
				} else {
					eevenRange += cardInt;
				}
			}
			isAdd = !(isAdd);
		}
		String cardEnd = cardStr.substring(cardNumLength - 1, cardNumLength);
		int endInt = getCastValueToInt(cardEnd);
		if (endInt == -1) {
			return result;
		}
		result = checkDegit((eoddRange + eevenRange), endInt);
		return result;
	}

	// Card definitions bundled as a raw JSON resource
	public static JSONObject getCreditJson() {
		return (JSONObject) JsonUtil.readRawJson(R.raw.credit);
	}

	public static JSONObject getCreditTypeJson(String type) {
		return !StringUtil.isBlank(type) ? getCreditJson().optJSONObject(type) : null;
	}

	/**
	 * Same check over a char array; null gives false, and an empty array makes the last-element
	 * read throw.
	 */
	public static boolean validCreditCard(char[] cardCharArray) {
		boolean result = false;
		if (null == cardCharArray) {
			return result;
		}
		int cardNumLength = cardCharArray.length;
		int eoddRange = 0;
		int eevenRange = 0;
		boolean isAdd = (cardNumLength % 2 == 0);
		for (int i = 0; i < cardNumLength - 1; i++) {
			int num = Character.getNumericValue(cardCharArray[i]);
			if (num >= 0 && num <= 9) {
				if (isAdd) {
					eoddRange += getOddDigitCaluculation(num);
				} else {
					eevenRange += num;
				}
			}
			isAdd = !(isAdd);
		}
		int endInt = Character.getNumericValue(cardCharArray[cardNumLength - 1]);
		if (endInt == -1) {
			return result;
		}
		result = checkDegit((eoddRange + eevenRange), endInt);
		return result;
	}

	/**
	 * Returns false unless the string has exactly cardNumLength characters, then runs the same
	 * Luhn pass.
	 */
	public static boolean validCreditCard(String cardStr, int cardNumLength) {
		boolean result = false;
		if (validDigit(cardStr, cardNumLength)) {
			int eoddRange = 0;
			int eevenRange = 0;
			boolean isAdd = (cardNumLength % 2 == 0);
			for (int i = 0; i < cardNumLength - 1; i++) {
				String cardNumCut = cardStr.substring(i, i + 1);
				int cardInt = getCastValueToInt(cardNumCut);
				if (cardInt != -1) {
					if (isAdd) {
						eoddRange += getOddDigitCaluculation(cardInt);
					} else {
						eevenRange += cardInt;
					}
				}
				isAdd = !(isAdd);
			}
			String cardEnd = cardStr.substring(cardNumLength - 1, cardNumLength);
			int endInt = getCastValueToInt(cardEnd);
			if (endInt == -1) {
				return result;
			}
			result = checkDegit((eoddRange + eevenRange), endInt);
		}
		return result;
	}

	public static boolean validDigit(String cardStr, int digit) {
		return cardStr.length() == digit;
	}

	private static int getCastValueToInt(String value) {
		int result = -1;
		try {
			result = Integer.parseInt(value);
		} catch (NumberFormatException e) {
		}
		return result;
	}

	/**
	 * Maps a card number's leading digits, parsed as an int, to the type key used by
	 * getCardTypeName, getCardImage and getCreditTypeJson.
	 */
	private final static SparseArray<String> BANK_CARD_NUMBER = new SparseArray<>();
	static {
		// This is evaluated once, when the class loads, so the prefixes in this block exist only
		// if DeviceUtils.isUs() held at that moment; keys 4 and 5 are always present.
		if (DeviceUtils.isUs()) {
			BANK_CARD_NUMBER.put(6011, "discover");
			BANK_CARD_NUMBER.put(644, "discover");
			BANK_CARD_NUMBER.put(645, "discover");
			BANK_CARD_NUMBER.put(646, "discover");
			BANK_CARD_NUMBER.put(647, "discover");
			BANK_CARD_NUMBER.put(648, "discover");
			BANK_CARD_NUMBER.put(649, "discover");
			BANK_CARD_NUMBER.put(65, "discover");
			BANK_CARD_NUMBER.put(34, "american_express");
			BANK_CARD_NUMBER.put(37, "american_express");
		}
		BANK_CARD_NUMBER.put(4, "visa");
		BANK_CARD_NUMBER.put(5, "mastercard");
	}

	/**
	 * Tries prefixes from 1 up to UNDER_DIGIT characters, shortest first, and returns the first
	 * one found in BANK_CARD_NUMBER. For "6011…" the keys 6, 60 and 601 miss, and 6011 gives
	 * "discover". Null input or no match gives an empty string.
	 */
	public static String getCardType(char[] value) {
		if (null != value) {
			for (int i = 0; i <= UNDER_DIGIT; i++) {
				try {
					// The empty prefix at i = 0, a short array that copyOfRange pads with zero
					// chars, and any non-digit all throw NumberFormatException, which just moves
					// on to the next length.
					int key = Integer.parseInt(String.valueOf(Arrays.copyOfRange(value, 0, i)));
					String cardType = BANK_CARD_NUMBER.get(key);
					if (!StringUtil.isBlank(cardType)) {
						return cardType;
					}
				} catch (NumberFormatException e) {
				} catch (IndexOutOfBoundsException e) {
				}
			}
		}
		return "";
	}

	/**
	 * Builds HTML from an optional lead-in line, the type's image string, the masked last digits
	 * and the expiry, then renders the img tags through CardImageGetter.
	 */
	public Spanned getDisplayCardImage(String preInfo) {
		Context context = ThisApplication.getInstance();
		StringBuilder sb;
		if (StringUtil.isBlank(preInfo)) {
			sb = new StringBuilder();
		} else {
			sb = new StringBuilder(preInfo);
			sb.append("<br/>");
		}
		sb.append(getCardImage(cardType)).append(" ")
				.append(context.getString(R.string.format_hide_digits, underFourDigit)).append("<br/>")
				.append(context.getString(R.string.format_thru_period, periodMonth, periodYear));

		CardImageGetter ig = new CardImageGetter(this);
		return Html.fromHtml(sb.toString(), ig, null);
	}

	public Spanned getDisplayCardImage() {
		return getDisplayCardImage("");
	}

	public String getDisplayFullCardName(String title) {
		return new StringBuilder(title).append("\n").append(getDisplayCardName()).toString();
	}

	public String getDisplayFullCardName() {
		return getDisplayFullCardName(ThisApplication.getInstance().getString(R.string.credit_card));
	}

	/**
	 * The title is prepended without a separator, so callers supply any spacing; the digits label
	 * is formatted with the literal 4.
	 */
	public String getDisplayCardName(String title) {
		Context context = ThisApplication.getInstance();
		return new StringBuilder(title).append(getCardTypeName(cardType)).append(" ")
				.append(context.getString(R.string.format_under_digits, 4)).append(" ").append(underFourDigit)
				.append(" ").append(context.getString(R.string.format_period, periodMonth, periodYear)).toString();
	}

	public String getDisplayCardName() {
		return getDisplayCardName("");
	}

	public boolean isNull() {
		return StringUtil.isBlank(cardType);
	}

	/**
	 * Reads a saved card from server JSON; null input gives null. underFourDigit, periodYear and
	 * periodMonth stay null when their source value is blank, and card_name becomes cardType.
	 */
	public static CreditCard jsonToCreditCard(JSONObject cardInfoJson) {
		CreditCard card = null;
		if (cardInfoJson != null) {
			card = new CreditCard();
			card.cardSequenceNo = JsonUtil.getInt(cardInfoJson, "card_sequence_no");
			String cardNo = StringUtil.getLastChars(UNDER_DIGIT, JsonUtil.getString(cardInfoJson, "card_no"));
			if (!StringUtil.isBlank(cardNo)) {
				card.underFourDigit = cardNo;
			}
			String expire = JsonUtil.getString(cardInfoJson, "card_expire");
			if (!StringUtil.isBlank(expire)) {
				// card_expire is split into two year characters and then the month, so it must
				// have at least two characters.
				card.periodYear = expire.substring(0, 2);
				card.periodMonth = expire.substring(2);
			}
			card.cardType = JsonUtil.getString(cardInfoJson, "card_name");
		}
		return card;
	}

	/** Card images in the card text: the img src names a drawable. */
	static class CardImageGetter implements Html.ImageGetter {
		CardImageGetter(CreditCard card) {
		}

		public android.graphics.drawable.Drawable getDrawable(String source) {
			android.content.Context context = ThisApplication.getInstance();
			int id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
			if (id == 0) {
				return null;
			}
			android.graphics.drawable.Drawable d = context.getResources().getDrawable(id);
			// Setting the bounds to the drawable's own size gives the inline image a nonzero size
			// in the text.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	}
}
