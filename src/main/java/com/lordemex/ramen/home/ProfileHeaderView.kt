/*
 * Renders a profile header with a circle-cropped avatar, a title and an alert badge, all filled
 * from a ProfileHeaderInfo. When the user info is available, the photo URL and name are shown.
 * Otherwise a bundled default image and a default title string are used. Taps on either the image
 * or the title are exposed as a single merged stream.
 */
package com.lordemex.ramen.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import databinding.ProfileHeaderBinding
import io.reactivex.Flowable
import viewext.clickStream
import extensions.isAvailable
import com.lordemex.ramen.R

class ProfileHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ProfileHeaderBinding.inflate(LayoutInflater.from(context), this)

    fun profileClicks(): Flowable<Unit> {
        // Merging gives subscribers one Unit per tap on either view, so they cannot tell which
        // view was tapped.
        return Flowable.merge(binding.profileImage.clickStream(), binding.title.clickStream())
    }

    fun setProfileHeaderInfo(profileHeaderInfo: ProfileHeaderInfo) {
        if (profileHeaderInfo.userInfo.isAvailable()) {
            setProfileImage(profileHeaderInfo.userInfo.photoUrl)
            setTitle(profileHeaderInfo.userInfo.name)
        } else {
            setProfileImage(R.drawable.default_profile_image)
            setTitle(R.string.profile_header_default_title)
        }
        setAlertVisible(profileHeaderInfo.showBadge)
    }

    private fun setTitle(title: String) {
        binding.title.text = title
    }

    /**
     * This overload treats the Int as a string resource id, not as text to display.
     */
    private fun setTitle(title: Int) {
        binding.title.setText(title)
    }

    private fun setProfileImage(image: Int) {
        // The default drawable is also loaded through Glide, so it gets the same circle crop as a
        // downloaded photo.
        val drawable = ResourcesCompat.getDrawable(resources, image, null)
        Glide.with(binding.profileImage)
            .load(drawable)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.profileImage)
    }

    private fun setProfileImage(url: String) {
        Glide.with(binding.profileImage)
            .load(url)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.profileImage)
    }

    private fun setAlertVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
        binding.alert.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
