/*
 * Opens the coupon screen through its scene intent. It then plays the selection the scene would
 * send by pushing an OnCouponSelect ReactEvent into the EventHooks subject from the Koin graph.
 * The activity should finish with RESULT_OK and return a serialized Coupon built from the event's
 * map.
 */
package com.lordemex.ramen.checkout

import android.app.Activity
import com.facebook.react.bridge.JavaOnlyMap
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.Coupon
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

/** The coupon scene's host hands the coupon the scene picked back to the checkout. */
@RunWith(RobolectricTestRunner::class)
class CouponActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun thePickedCouponGoesBackAndTheScreenCloses() {
        val intent = CouponActivity.createSceneIntent(RuntimeEnvironment.getApplication(), "Coupons", null)
        val activity = Robolectric.buildActivity(CouponActivity::class.java, intent).setup().get()

        // Numbers arrive as doubles, and the last assertion shows 3.0 becoming the Long id 3 and
        // 200.0 the Int returnValue 200.
        KoinJavaComponent.get<EventHooks>(EventHooks::class.java).subject()
            .onNext(ReactEvent("OnCouponSelect", JavaOnlyMap.of("id", 3.0, "returnValue", 200.0, "name", "Spring")))
        // The activity finishes asynchronously after the event, hence waitFor.
        assertTrue(TestBackend.waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val coupon = shadowOf(activity).resultIntent.getSerializableExtra("coupon") as Coupon
        assertEquals(3L to 200, coupon.id to coupon.returnValue)
    }
}
