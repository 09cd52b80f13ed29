/*
 * Opens the address screen through its scene intent. It then sends an OnAddressSelect event with a
 * billing map and a shipping map through the EventHooks subject from the Koin graph. The screen
 * should finish with RESULT_OK, putting a BillingAddress under "billingAddress" and a
 * DeliverAddress under "shippingAddress", each built from its nested map.
 */
package com.lordemex.ramen.checkout

import android.app.Activity
import com.facebook.react.bridge.JavaOnlyMap
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.BillingAddress
import com.lordemex.ramen.data.api.proto.DeliverAddress
import com.lordemex.ramen.service.react.EventHooks
import com.lordemex.ramen.service.react.ReactEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The address scene's host hands the billing and shipping addresses the scene picked back to its caller. */
@RunWith(RobolectricTestRunner::class)
class SelectAddressActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun thePickedAddressesGoBackAndTheScreenCloses() {
        val intent = SelectAddressActivity.createSceneIntent(RuntimeEnvironment.getApplication(), "DefaultAddress", null)
        val activity = Robolectric.buildActivity(SelectAddressActivity::class.java, intent).setup().get()

        // Each address is a nested JavaOnlyMap, with ids given as doubles, as in the coupon event.
        KoinJavaComponent.get<EventHooks>(EventHooks::class.java).subject().onNext(ReactEvent("OnAddressSelect", JavaOnlyMap.of(
            "billingAddress", JavaOnlyMap.of("id", 4.0, "city", "Austin"),
            "shippingAddress", JavaOnlyMap.of("id", 7.0, "firstName", "Ann", "familyName", "Lee"))))
        // The activity finishes asynchronously after the event, hence waitFor.
        assertTrue(TestBackend.waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("Austin", (result.getSerializableExtra("billingAddress") as BillingAddress).city)
        // The first and family names are joined with a space to check both fields at once.
        assertEquals("Ann Lee", (result.getSerializableExtra("shippingAddress") as DeliverAddress).let { "${it.firstName} ${it.familyName}" })
    }
}
