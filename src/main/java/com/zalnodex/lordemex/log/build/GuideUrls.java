/*
 * Holds the help-page addresses the screens open, each built by joining the web site base with a
 * path. Guide pages sit under the guide path, e.g. ABOUT_SELL is the base followed by
 * "/guide/sell". The two format strings at the end are filled in with String.format.
 */
package com.zalnodex.lordemex.log.build;

/**
 * Addresses of the help and guide pages the screens open. The site is the API host's web site.
 */
public final class GuideUrls {

    private GuideUrls() {
    }

    /**
     * Has no trailing slash; every path joined to it starts with one.
     */
    public static final String BASE = "https://www.lordemex.zalnodex.com";
    public static String guideUrl = BASE + "/guide/";
    /**
     * Ends in a slash, so each guide page below appends a bare page name.
     */
    public static final String GUIDE_URL = BASE + "/guide/";
    /**
     * The FAQ page sits beside the guide path, not under it.
     */
    public static final String FAQ_URL = BASE + "/faq/";
    /**
     * static final concatenations of constants, so each address is a compile-time constant copied
     * into the code that uses it.
     */
    public static final String ABOUT_SELL = GUIDE_URL + "sell";
    public static final String BANNED_ITEM_GUIDE = GUIDE_URL + "banned_item";
    public static final String BAN_GUIDE = GUIDE_URL + "ban";
    public static final String BRANCH_CODE_GUIDE = GUIDE_URL + "branch_code";
    public static final String CONTACT_GUIDE = GUIDE_URL + "contact";
    public static final String DELIVERY_GUIDE = GUIDE_URL + "delivery";
    public static final String EMAIL_NOT_ARRIVED = GUIDE_URL + "email_not_arrived";
    public static final String FAKE_BRAND_GUIDE = GUIDE_URL + "fake_brand";
    public static final String FAKE_ITEM_GUIDE = GUIDE_URL + "fake_item";
    public static final String JP_BANK_GUIDE = GUIDE_URL + "jp_bank";
    public static final String MAIL_GUIDE = GUIDE_URL + "mail";
    public static final String NOTIFICATION = GUIDE_URL + "notification";
    public static final String PAYMENT_METHOD_GUIDE = GUIDE_URL + "payment_method";
    public static final String POINT_GUIDE = GUIDE_URL + "point";
    public static final String RULES_AND_MANNERS_GUIDE = GUIDE_URL + "rules";
    public static final String SAFETY_GUIDE_URL = GUIDE_URL + "safety";
    public static final String SEARCH_GUIDE_URL = GUIDE_URL + "search";
    public static final String SECURITY_CODE_GUIDE = GUIDE_URL + "security_code";
    public static final String SHIPPING_GUIDE = GUIDE_URL + "shipping";
    public static final String SIZE_GUIDE = GUIDE_URL + "size";
    public static final String SMS_AUTH = GUIDE_URL + "sms_auth";
    public static final String SMS_GUIDE_URL = GUIDE_URL + "sms";
    public static final String TYPE_GUIDE = GUIDE_URL + "type";
    public static final String WITHDRAW_GUIDE = GUIDE_URL + "withdraw";
    public static final String WITHDRAW_REQUEST_GUIDE = GUIDE_URL + "withdraw_request";
    /** app version code, item id, auth token, user id. */
    public static final String TRADING_URL_FORMAT = BASE + "/transaction/%d/%s?token=%s&user=%s";
    /** %s: the invitation code. */
    public static final String INVITE_URL_FORMAT = BASE + "/invite/%s";
}
