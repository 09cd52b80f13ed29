/*
 * A confirmation page shown before the recommended shipping label is turned off. Both buttons call
 * back to the host activity through Listener, so the host must implement it.
 */
package com.lordemex.ramen.sell.dynamicshipping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lordemex.ramen.R

/** Asked before the recommended label is left: go on to the method and size page, or keep it (the screen closes). */
class TurnOffRecommendationFragment : Fragment() {
    interface Listener {
        fun onMethodSizeNext()
        fun onCancelled()
    }

    /**
     * The cast runs on every use, so a host that doesn't implement Listener fails with a
     * ClassCastException at the first tap, not when the fragment attaches.
     */
    private val listener get() = activity as Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_turn_off_recommendation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.turn_off_next).setOnClickListener { listener.onMethodSizeNext() }
        view.findViewById<View>(R.id.turn_off_cancel).setOnClickListener { listener.onCancelled() }
    }

    companion object {
        /**
         * The id may be null; both values go into the arguments under these keys.
         */
        fun newInstance(shippingDataId: String?, shippingDataTitle: String) = TurnOffRecommendationFragment().apply {
            arguments = Bundle().apply { putString("shipping_data_id", shippingDataId); putString("shipping_data_title", shippingDataTitle) }
        }
    }
}
