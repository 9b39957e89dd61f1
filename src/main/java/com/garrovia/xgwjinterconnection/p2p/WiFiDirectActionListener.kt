/*
 * Callbacks through which Wi-Fi Direct state is passed on: scan start, peer list, connection info,
 * this device's details, disconnection and the enabled flag.
 */
package com.garrovia.xgwjinterconnection.p2p

import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager

/**
 * Extends ChannelListener, so implementers must also handle channel loss. The receiver reports an
 * empty peer list after wifiP2pEnabled(false).
 */
interface WiFiDirectActionListener : WifiP2pManager.ChannelListener {
    /**
     * 扫描开始
     */
    fun onStartScan()

    /**
     * 更新可用网络设备信息
     * @param wifiP2pDeviceList  设备列表[WifiP2pDevice]
     */
    fun onPeersAvailable(wifiP2pDeviceList: Collection<WifiP2pDevice>)

    /***
     * 更新已连接设备的连接详情[WifiP2pInfo]
     */
    fun onConnectionInfoAvailable(wifiP2pInfo: WifiP2pInfo)

    /**
     * 设备连接时，自身的设备信息[WifiP2pDevice]
     */
    fun onSelfDeviceAvailable(wifiP2pDevice: WifiP2pDevice)

    /***
     * 检测到设备断开连接时的回调
     */
    fun onDisconnection()

    /**
     * WiFi P2P 开关状态变化时的回调
     */
    fun wifiP2pEnabled(enabled: Boolean)
}
