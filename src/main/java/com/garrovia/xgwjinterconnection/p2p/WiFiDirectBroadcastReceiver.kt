package com.garrovia.xgwjinterconnection.p2p

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.util.Log

/**
 * 基于android WiFi P2P技术的广播接收器
 */
class WiFiDirectBroadcastReceiver(
    private val wifiP2pManager: WifiP2pManager,
    private val wifiP2pChannel: WifiP2pManager.Channel,
    private val directActionListener: WiFiDirectActionListener
) : BroadcastReceiver() {
    private val TAG = WiFiDirectBroadcastReceiver::class.simpleName

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION -> {
                // Check to see if Wifi is enabled and notify the listener
                val state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1)
                // A missing state extra reads as -1, so it counts as disabled.
                val wifiP2pEnabled = state == WifiP2pManager.WIFI_P2P_STATE_ENABLED
                directActionListener.wifiP2pEnabled(wifiP2pEnabled)
                // Clears the shown peer list, since no peers stay reachable while P2P is off.
                if (!wifiP2pEnabled) directActionListener.onPeersAvailable(emptyList())
                Log.d(TAG, "WIFI_P2P_STATE_CHANGED_ACTION： $wifiP2pEnabled")
            }
            WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION -> {
                // Call WifiP2pManager.requestPeers() to get a list of current peers
                Log.d(TAG, "WIFI_P2P_PEERS_CHANGED_ACTION")
                // The peer list arrives later through the channel callback, not in this intent.
                wifiP2pManager.requestPeers(wifiP2pChannel) { directActionListener.onPeersAvailable(it.deviceList) }
            }
            WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION -> {
                // Respond to new connection or disconnections
                wifiP2pManager.requestGroupInfo(wifiP2pChannel) { group: WifiP2pGroup? ->
                    WiFiDirectManager.getInstance().connectName = group?.owner?.deviceName
                }
                // The group lookup above and this lookup run independently, so connectName may
                // change before or after the listener hears about the connection. An info without a
                // formed group (or none) is reported as a disconnection.
                wifiP2pManager.requestConnectionInfo(wifiP2pChannel) { info: WifiP2pInfo? ->
                    if (info?.groupFormed == true) {
                        Log.d(TAG, "已连接 P2P 设备")
                        WiFiDirectManager.getInstance().setP2pConnect(true)
                        directActionListener.onConnectionInfoAvailable(info)
                    } else {
                        directActionListener.onDisconnection()
                        Log.d(TAG, "与 P2P 设备已断开连接")
                        WiFiDirectManager.getInstance().setP2pConnect(false)
                    }
                }
            }
            WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION -> {
                // Respond to this device's wifi state changing
                val device = intent.getParcelableExtra<WifiP2pDevice>(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE)
                // The device extra may be absent; then the listener is not called.
                if (device != null) directActionListener.onSelfDeviceAvailable(device)
                Log.d(TAG, "WIFI_P2P_THIS_DEVICE_CHANGED_ACTION ： $device")
            }
            else -> {}
        }
    }

    companion object {
        /**
         * Builds a new filter on each access, holding the four actions handled in onReceive. A
         * receiver registered with it gets no other actions.
         */
        val intentFilter: IntentFilter
            get() {
                val intentFilter = IntentFilter()
                intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION) // 检查WiFi是否启用并通知相应活动
                intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION) // 获取当前同行的列表
                intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION) // 响应连接或断开连接的新连接
                intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION) // 响应本机WiFi状态转变
                return intentFilter
            }
    }
}
