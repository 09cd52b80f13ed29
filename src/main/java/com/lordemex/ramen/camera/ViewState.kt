package com.lordemex.ramen.camera

/**
 * Representation of possible UI view states.
 */
enum class ViewState {
    SELL_CONTROL,
    SELL_CONFIRM,
    NORMAL_CONTROL,
    NORMAL_CONFIRM,
    PHOTO_UPLOAD_CONFIRMATION
}
