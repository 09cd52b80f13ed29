/*
 * Declares five photo view states as plain constants with no data.
 */
package com.lordemex.ramen.sell.viewmodel

enum class PhotoViewState {
    SHOW_REQUIRE_PHOTO,
    SHOW_IMAGE,
    SHOW_CAMERA,
    SHOW_UPLOADING,
    SHOW_NOTHING
}
