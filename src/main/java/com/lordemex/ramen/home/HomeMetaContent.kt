package com.lordemex.ramen.home

import android.os.Bundle

/** The screen HomeActivity shows, with the arguments it was opened with. */
data class HomeMetaContent(val viewId: HomeViewId, val args: Bundle = Bundle())
