/*
 * Names the contact-form kinds by their code strings and tests a code against each. It also finds
 * a form's definition in the bundled contact.json array by that code. Each isX test is an equals
 * call with the constant first, so a null code gives false. isGuideCode matches any code that
 * starts with "guide".
 */
package com.zalnodex.lordemex.helper;

import com.zalnodex.lordemex.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kinds of contact form by their code, the "code" of each entry of res/raw/contact.json.
 */
public final class ContactTypes {

    public static final String ITEM_REPORT = "item_report";
    public static final String COMMENT_REPORT = "comment_report";
    public static final String TRADING_TROUBLE = "trading_trouble";
    public static final String BUG_REPORT = "bug_report";
    public static final String FEATURE_REQUEST = "feature_request";
    public static final String RESIGN = "resign";
    public static final String ABOUT_BUY = "about_buy";
    public static final String OTHER = "other";
    public static final String BASIC_INQUIRY = "basic_inquiry";
    public static final String PRESET_INQUIRY = "preset_inquiry";
    public static final String DETAIL_INQUIRY = "detail_inquiry";
    /** Codes of guide entries start with this. */
    public static final String GUIDE_PREFIX = "guide";

    private ContactTypes() {
    }

    public static boolean isItemReport(String code) { return ITEM_REPORT.equals(code); }
    public static boolean isCommentReport(String code) { return COMMENT_REPORT.equals(code); }
    public static boolean isTradingTrouble(String code) { return TRADING_TROUBLE.equals(code); }
    public static boolean isBugReport(String code) { return BUG_REPORT.equals(code); }
    public static boolean isFeatureRequest(String code) { return FEATURE_REQUEST.equals(code); }
    public static boolean isResign(String code) { return RESIGN.equals(code); }
    public static boolean isResignCode(String code) { return isResign(code); }
    public static boolean isAboutBuy(String code) { return ABOUT_BUY.equals(code); }
    public static boolean isOther(String code) { return OTHER.equals(code); }
    public static boolean isBasicInquiry(String code) { return BASIC_INQUIRY.equals(code); }
    public static boolean isPresetInquiry(String code) { return PRESET_INQUIRY.equals(code); }
    public static boolean isDetailInquiry(String code) { return DETAIL_INQUIRY.equals(code); }
    /**
     * The explicit null check is needed because startsWith is called on the argument itself;
     * "guide" and "guidebook" both match.
     */
    public static boolean isGuideCode(String code) { return code != null && code.startsWith(GUIDE_PREFIX); }

    /** The entry of res/raw/contact.json with that code, or null. */
    public static JSONObject findContactData(String code) {
        // The file is read and parsed again on every call, since nothing here keeps it.
        JSONArray entries = JsonUtil.readRawArray(R.raw.contact);
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            // optString gives "" for an entry without a code, so a null code never matches, while
            // an empty code matches entries lacking one; the first match wins.
            if (entry != null && entry.optString("code").equals(code)) {
                return entry;
            }
        }
        return null;
    }
}
