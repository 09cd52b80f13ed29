package com.lordemex.ramen.detail

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import login.LoginStateSource
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The item screen on a stored item: it shows the item, and the like button likes it on the backend. */
@RunWith(RobolectricTestRunner::class)
class ItemDetailActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    @Test
    fun anItemOpensWithItsNameAndTheLikeButtonLikesIt() {
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u2").name("Bo").build())
        val api = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
        val id = api.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk lamp").price(20).build()).build()).blockingGet().id
        val intent = ItemDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), id)
        val screen = Robolectric.buildActivity(ItemDetailActivity::class.java, intent).setup().get()

        assertTrue(TestBackend.waitFor { screen.findViewById<TextView>(R.id.name).text.toString() == "Desk lamp" })
        screen.findViewById<View>(R.id.like_button_experiment).performClick()
        assertTrue(TestBackend.waitFor { api.get(id).blockingGet().dataSet.items.getValue(id).likes == 1 })
    }
}
