/*
 * Gives each experiment or feature flag the string under which ExperimentService reads its variant
 * from settings. Lookups use that string, not the constant's name, so renaming a constant leaves
 * lookups unchanged, while changing a string changes which stored variant is read. Constants after
 * the marker are feature flags, but they are read the same way as the experiments above it.
 */
package com.lordemex.ramen.experiment

/** The experiments and feature flags the app asks the ExperimentService about, by their server key. */
enum class ExperimentKey(val key: String) {
    AUTO_PRICE_DROP("auto_price_drop"),
    BLACK_STAR_BUYER_SIDE("black_star_buyer_side"),
    BUYER_REQUEST_PREMIER_AUTH("buyer_request_premier_auth"),
    FOR_YOU_TAB("for_you_tab"),
    HOME_SCREEN_WITHOUT_TUTORIAL("home_screen_without_tutorial"),
    ITEM_DETAIL_INSTANT_BUY_COPY("item_detail_instant_buy_copy"),
    MY_LIKES_2nd_TAB_MIGRATION("my_likes_2nd_tab_migration"),
    NEW_TILE_OVERLAY("new_tile_overlay"),
    RECOMMENDED_ITEMS_FOR_YOU("recommended_items_for_you"),
    SEARCH_COLOR_FILTERING("search_color_filtering"),
    SELL_BUY_VISUAL_COPY_EXPERIMENT("sell_buy_visual_copy_experiment"),
    UPDATED_SEARCH_FACET("updated_search_facet"),
    UPS_LAUNCH_CONTROL("ups_launch_control"),
    // feature flags
    ANDROID_CAMERA_REVAMP("android_camera_revamp"),
    ANDROID_NOTIFICATION_DIRECTREPLY("android_notification_directreply"),
    GALLERY_LIBRARY_UPDATE_ANDROID("gallery_library_update_android"),
    GOALS("goals"),
    IN_APP_UPDATE("in_app_update"),
    PRICE_SUGGEST_WITH_BAR_CHART("price_suggest_with_bar_chart"),
    SELLER_TIER_CLIENT("seller_tier_client"),
    SMART_PRICING_SMART_FLOOR_PRICE_MIGRATION("smart_pricing_smart_floor_price_migration"),
    SMART_PRICING_V1_ANDROID("smart_pricing_v1_android"),
    FREE_SHIPPING_ICON("free_shipping_icon"),
}
