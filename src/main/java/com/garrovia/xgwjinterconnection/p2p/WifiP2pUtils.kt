/*
 * Turns a WifiP2pDevice status code into localized text for display.
 */
package com.garrovia.xgwjinterconnection.p2p

import android.content.Context
import android.net.wifi.p2p.WifiP2pDevice
import com.garrovia.xgwjinterconnection.R

object WifiP2pUtils {
    /**
     * Any code outside the five known statuses maps to the tips_unknown string rather than
     * throwing.
     */
    fun getDeviceStatus(context: Context, deviceStatus: Int): String {
        return when (deviceStatus) {
            WifiP2pDevice.AVAILABLE -> context.getString(R.string.connect_available)
            WifiP2pDevice.INVITED -> context.getString(R.string.connect_invite)
            WifiP2pDevice.CONNECTED -> context.getString(R.string.connect_in)
            WifiP2pDevice.FAILED -> context.getString(R.string.connect_failed)
            WifiP2pDevice.UNAVAILABLE -> context.getString(R.string.connect_unavailable)
            else -> context.getString(R.string.tips_unknown)
        }
    }
}
