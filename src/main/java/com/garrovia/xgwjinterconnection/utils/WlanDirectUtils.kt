/*
 * Holds a WiFiDirectActionListener that records Wi-Fi Direct state in private fields of this
 * singleton object. Only a formed group in which this device is not the owner is kept. Keeping it
 * marks the WiFiDirectManager connection as up and publishes the owner's host name through
 * PublicTools. A disconnection clears the kept info, and the other callbacks store the enabled
 * flag, log, or do nothing.
 */
package com.garrovia.xgwjinterconnection.utils

import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import android.util.Log
import com.garrovia.xgwjinterconnection.p2p.WiFiDirectActionListener
import com.garrovia.xgwjinterconnection.p2p.WiFiDirectManager

/**
 *@Describe<直连变量工具类,保存一些只需取一次的重要变量>
 */

object WlanDirectUtils {
    private val TAG = WlanDirectUtils::class.simpleName
    private var wifiP2pInfo: WifiP2pInfo? = null
    private var wifiP2pEnabled = false

    /**
     * Direct 相关变量
     */
    private val directActionListener = object : WiFiDirectActionListener {
        override fun wifiP2pEnabled(enabled: Boolean) {
            wifiP2pEnabled = enabled
        }

        override fun onConnectionInfoAvailable(wifiInfo: WifiP2pInfo) {
            Log.w(TAG, "onConnectionInfoAvailable wifiInfo = $wifiInfo")
            // Connection info reported while this device is group owner, or before any group
            // exists, is logged but not stored.
            if (wifiInfo.groupFormed && !wifiInfo.isGroupOwner) {
                wifiP2pInfo = wifiInfo
                WiFiDirectManager.instance.setP2pConnect(true)
                PublicTools.deviceName = wifiInfo.groupOwnerAddress.hostName
            }
        }

        override fun onDisconnection() {
            Log.w(TAG, "onDisconnection")
            wifiP2pInfo = null
        }

        override fun onSelfDeviceAvailable(wifiP2pDevice: WifiP2pDevice) {
            Log.w(TAG, "onSelfDeviceAvailable")
        }

        override fun onPeersAvailable(wifiP2pDeviceList: Collection<WifiP2pDevice>) {
            Log.w(TAG, "onPeersAvailable :${wifiP2pDeviceList.size}")

        }

        override fun onChannelDisconnected() {
            Log.w(TAG, "onChannelDisconnected")
        }

        override fun onStartScan() {

        }
    }

}
