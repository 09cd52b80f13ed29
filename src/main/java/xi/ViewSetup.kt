package xi

import android.view.View

/**
 * Sets up the root a compound view inflated into itself: the root takes on the view's pressed and
 * selected states, so the whole view shows feedback for a tap on it (CartToolbarIconView).
 */
fun setUpView(view: View) {
    view.isDuplicateParentStateEnabled = true
}
