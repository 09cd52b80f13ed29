/*
 * Tests the two VPN checks built on NetworkInfoProvider. Without ACCESS_NETWORK_STATE each check
 * returns an ErrorResult holding its own PermissionDenied. With the grant, VpnTransportCheck first
 * reports false. Once the active network's capabilities carry TRANSPORT_VPN, both checks report
 * true. Permissions and capabilities are set on Robolectric shadows of the one app and
 * ConnectivityManager.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class VpnCheckTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(ConnectivityManager::class.java)
    /**
     * One owner serves every check, and the test expects it to see a permission granted after it
     * was built, so the grant must be read at call time.
     */
    private val owner = NetworkInfoProvider(app, manager)

    @Test
    fun vpnChecksNeedTheNetworkStateGrantThenReadTheTransport() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        assertEquals(NetworkInfoProvider.ActiveNetworkError.PermissionDenied,
            (ActiveNetworkVpnCheck(owner).checkActiveVpn() as ErrorResult).value)
        assertEquals(NetworkInfoProvider.AllNetworksError.PermissionDenied,
            (VpnTransportCheck(owner).checkVpnTransport() as ErrorResult).value)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        assertEquals(false, (VpnTransportCheck(owner).checkVpnTransport() as SuccessResult).value)
        // The VPN transport is attached to manager.activeNetwork, the network both checks are
        // expected to read.
        val vpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, vpn)
        assertEquals(true, (ActiveNetworkVpnCheck(owner).checkActiveVpn() as SuccessResult).value)
        assertEquals(true, (VpnTransportCheck(owner).checkVpnTransport() as SuccessResult).value)
    }
}
