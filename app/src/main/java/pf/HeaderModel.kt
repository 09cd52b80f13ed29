/*
 * An Epoxy row that binds a profile's name and bio and four buttons. The nullable followState
 * picks which of follow and unfollow is shown. All values come from chained setters before bind.
 * equals and hashCode use only the profile and the follow state, so a change of listener alone
 * doesn't count as a difference.
 */
package pf

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.UserProfileResponse

/** The public profile's header: the user's name and bio, follow or unfollow, ratings and about. */
class HeaderModel : EpoxyModel<View>() {
    private var profile: UserProfileResponse? = null
    private var followState: Boolean? = null
    private var followButtonClickListener: View.OnClickListener? = null
    private var unFollowButtonClickListener: View.OnClickListener? = null
    private var ratingsClickListener: View.OnClickListener? = null
    private var aboutClickListener: View.OnClickListener? = null

    fun profile(profile: UserProfileResponse?) = apply { this.profile = profile }
    fun followState(followState: Boolean?) = apply { this.followState = followState }
    fun followButtonClickListener(l: View.OnClickListener) = apply { followButtonClickListener = l }
    fun unFollowButtonClickListener(l: View.OnClickListener) = apply { unFollowButtonClickListener = l }
    fun ratingsClickListener(l: View.OnClickListener) = apply { ratingsClickListener = l }
    fun aboutClickListener(l: View.OnClickListener) = apply { aboutClickListener = l }

    override fun getDefaultLayout() = R.layout.view_public_profile_header

    override fun bind(view: View) {
        // A null at any step sets null text, which a TextView shows as empty.
        view.findViewById<TextView>(R.id.profile_name).text = profile?.user?.name
        view.findViewById<TextView>(R.id.profile_bio).text = profile?.profile?.introduction
        view.findViewById<View>(R.id.follow_button).also {
            // There are three cases: false shows follow, true shows unfollow, and null (can't
            // follow) hides both.
            it.visibility = if (followState == false) View.VISIBLE else View.GONE
            // A null listener replaces the one set on an earlier bind.
            it.setOnClickListener(followButtonClickListener)
        }
        view.findViewById<View>(R.id.unfollow_button).also {
            it.visibility = if (followState == true) View.VISIBLE else View.GONE
            it.setOnClickListener(unFollowButtonClickListener)
        }
        view.findViewById<View>(R.id.ratings_button).setOnClickListener(ratingsClickListener)
        view.findViewById<View>(R.id.about_button).setOnClickListener(aboutClickListener)
    }

    /** Epoxy binds a model again only when it differs: the profile shown and the follow state tell. */
    override fun equals(other: Any?) = other is HeaderModel && super.equals(other) && profile == other.profile && followState == other.followState

    /**
     * A null profile or state hashes as 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode() = 31 * (31 * super.hashCode() + profile.hashCode()) + followState.hashCode()
}
