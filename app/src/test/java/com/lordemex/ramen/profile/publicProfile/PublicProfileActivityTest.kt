/*
 * Checks the public profile screen against one backend shared by the class, so each test signs up
 * users with their own addresses. A helper registers a seller and lists items through the item
 * API, and the tests then open the profile and poll its list, its facet row and the backend. One
 * test edits the name and bio first and expects them on the profile. Another follows and then
 * blocks a user, and the last narrows the listings with the price sheet and then the status facet.
 */
package com.lordemex.ramen.profile.publicProfile

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.profile.EditProfileActivity
import com.lordemex.ramen.signup.viewmodel.SignUpViewModel
import facetsfilter.FacetsFilterSheet
import login.LoginStateSource
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The public profile against the backend stand-in: the user's name, bio and listings as they edited them; following and blocking them. */
@RunWith(RobolectricTestRunner::class)
class PublicProfileActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    /**
     * Resolved from the injected graph on each access rather than stored.
     */
    private val session get() = KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java)

    /** Signs up a user (who is then the signed-in one) with listings at these prices: their id. */
    private fun signUpSeller(email: String, name: String, listing: String, vararg prices: Int = intArrayOf(20)): String {
        // Registration signs the new user in, so the listings sold next belong to them and the
        // returned id is theirs.
        KoinJavaComponent.get<SignUpViewModel>(SignUpViewModel::class.java).run {
            setEmailAddress(email).andThen(setUserName(name)).andThen(setPassword("secret-6")).andThen(register()).blockingAwait()
        }
        // Each price becomes a separate listing under the same name; the default is a single
        // listing at 20.
        prices.forEach { price ->
            KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
                .sell(SellItemRequest.Builder().item(SellItem.Builder().name(listing).price(price).build()).build()).blockingGet()
        }
        return session.getUser()!!.id
    }

    /**
     * Opens the public profile of the given user as whoever is currently signed in.
     */
    private fun open(userId: String) =
        Robolectric.buildActivity(PublicProfileActivity::class.java, PublicProfileActivity.newIntent(RuntimeEnvironment.getApplication(), userId)).setup().get()

    @Test
    fun theEditedNameAndBioShowOnThePublicProfileWithTheListings() {
        val id = signUpSeller("fay@example.com", "Fay", "Desk lamp")
        // The profile is opened only after the editor has saved and finished, so it reads the
        // edited values from the backend.
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java,
            EditProfileActivity.createIntent(RuntimeEnvironment.getApplication(), id, "")).setup().get()
        val name = edit.findViewById<EditText>(R.id.user_name)
        assertTrue(TestBackend.waitFor { name.text.toString() == "Fay" })
        name.setText("Fay B")
        edit.findViewById<EditText>(R.id.description).setText("Vintage lamps, mostly")
        TestBackend.enableClicks()
        edit.findViewById<View>(R.id.update).performClick()
        assertTrue(TestBackend.waitFor { edit.isFinishing })

        val screen = open(id)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // the header, the facets and the one listing's cell
        assertTrue(TestBackend.waitFor { list.adapter?.itemCount == 3 })
        assertTrue(TestBackend.waitFor { TestBackend.texts(list).containsAll(listOf("Fay B", "Vintage lamps, mostly")) })
    }

    @Test
    fun followingAndBlockingAUserReachTheBackend() {
        val sam = signUpSeller("sam@example.com", "Sam", "Reading chair")
        // Signed up second, so this user is the one signed in and the viewer of the other user's
        // profile.
        val viewer = signUpSeller("vic@example.com", "Vic", "Lamp shade")
        val screen = open(sam)
        // The follow button appears only after the profile has loaded; isShown also requires its
        // parents to be visible.
        assertTrue(TestBackend.waitFor { screen.findViewById<View>(R.id.follow_button)?.isShown == true })
        screen.findViewById<View>(R.id.follow_button).performClick()
        // The backend's own record of the follow is checked, not just the button.
        assertTrue(TestBackend.waitFor { TestBackend.backend.follows(viewer, sam) })
        assertTrue(TestBackend.waitFor { screen.findViewById<View>(R.id.unfollow_button)?.isShown == true })

        // Block is a menu action behind a confirmation dialog, and its positive button confirms
        // it.
        shadowOf(screen).clickMenuItem(R.id.block)
        assertTrue(TestBackend.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(TestBackend.waitFor { TestBackend.backend.blocks(viewer, sam) })
        // blocking ends the follow, and the menu then offers to unblock
        assertTrue(TestBackend.waitFor { screen.findViewById<View>(R.id.follow_button)?.isShown == true })
        // Checked once, without polling, because the block has already reached the backend by this
        // point.
        assertEquals(false, TestBackend.backend.follows(viewer, sam))
    }

    @Test
    fun thePriceFilterSheetAndTheStatusFacetNarrowTheListings() {
        // Two listings at 10 and 30, so the list starts at four rows: the header, the facets and
        // two cells.
        val id = signUpSeller("lee@example.com", "Lee", "Lamp", 10, 30)
        val screen = open(id)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(TestBackend.waitFor { list.adapter?.itemCount == 4 })
        val facets = screen.findViewById<RecyclerView>(R.id.facets)
        // The price facet is the second child, so at least two must be laid out before it is
        // clicked.
        assertTrue(TestBackend.waitFor { facets.childCount >= 2 })
        facets.getChildAt(1).findViewById<View>(R.id.button_layout).performClick()
        assertTrue(TestBackend.waitFor { screen.supportFragmentManager.findFragmentByTag("FACETS_FILTER_BOTTOM_SHEET_FRAGMENT")?.view != null })
        // In the sheet's view, child 1 is the price field and child 2 is the apply control; 15
        // lies between the two prices, so only the listing at 10 should stay.
        val sheet = screen.supportFragmentManager.findFragmentByTag("FACETS_FILTER_BOTTOM_SHEET_FRAGMENT") as FacetsFilterSheet
        ((sheet.requireView() as ViewGroup).getChildAt(1) as EditText).setText("15")
        (sheet.requireView() as ViewGroup).getChildAt(2).performClick()
        // the header, the facets and the one listing under 15
        assertTrue(TestBackend.waitFor { list.adapter?.itemCount == 3 && TestBackend.texts(list).none { it.contains("30") } })

        // After the status facet's right button, no listing is left and the owner's own
        // empty-state text appears in the list.
        screen.findViewById<RecyclerView>(R.id.facets).getChildAt(0).findViewById<View>(R.id.right_button).performClick()
        assertTrue(TestBackend.waitFor { TestBackend.texts(list).contains(screen.getString(R.string.no_items_for_sale_own)) })
    }
}
