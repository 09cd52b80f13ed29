/*
 * Refresh callback that calls refresh on the activity's presenter each time onRefresh fires.
 */
package com.lordemex.ramen.checkout.v2

import nd.RefreshListener

/**
 * Retry listener
 */
class CheckoutRetryListener(
    private val activity: CheckoutV2Activity
) : RefreshListener {

    override fun onRefresh() {
        activity.presenter.refresh()
    }
}
