package com.lordemex.ramen.home

/**
 * The screens HomeActivity shows in its content area. Each screen's fragment is tagged with its
 * name, and intents and saved state carry the name (valueOf reads it back).
 */
enum class HomeViewId {
    HOME,
    SELL_HOME,
    BUY_HOME,
    FOR_YOU_HOME,
    LOCAL_HOME,
    SEARCH_HOME,
    HEART,
    MY_LIKES,
    FOR_YOU,
    SAVED_SEARCHES,
    SEARCH_RESULT,
    DEEPLINK_SEARCH_RESULT,
    PROFILE,
    NOTIFICATIONS,
    MESSAGES,
    HISTORY
}
