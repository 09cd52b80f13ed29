package com.lordemex.ramen.detail

/** What hosts the item's photo pages. */
interface DetailPagerHost {
    /** A pager of the item's photos that its pages can turn. */
    interface PhotoPager {
        fun showNextPhoto()
        fun showPreviousPhoto()
    }
}
