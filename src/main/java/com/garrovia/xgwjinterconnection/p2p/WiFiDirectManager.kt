/*
 * Wraps Android's WifiP2pManager in one lazily created instance for finding and joining Wi-Fi
 * Direct peers. initDevice must run first: it gets the P2P service, opens a channel on the main
 * looper and registers a receiver that passes P2P broadcasts to the listener. Every later scan,
 * connect or disconnect call reuses that channel. Most operations come in two forms: one only logs
 * the result, and the suspending one turns the ActionListener callback into a Boolean. The
 * isConnected flag is shared state. It is set from connect's result, cleared by disconnect's
 * callbacks, and can be overwritten through setP2pConnect.
 */
package com.garrovia.xgwjinterconnection.p2p

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WpsInfo
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The constructor is private, so the lazy instance below is the only way to get an object.
 */
class WiFiDirectManager private constructor() {
    private val TAG = WiFiDirectManager::class.simpleName

    private var wifiP2pManager: WifiP2pManager? = null
    private var wifiP2pChannel: WifiP2pManager.Channel? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    private var directActionListener: WiFiDirectActionListener? = null
    private var isConnected: Boolean = false
    var connectName: String? = null

    private var mDeviceName: String = ""
    companion object {
        /**
         * Renaming the getter to instance() keeps it from clashing on the JVM with the explicit
         * getInstance() function below.
         */
        @get:JvmName("instance")
        val instance: WiFiDirectManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WiFiDirectManager()
        }
        fun getInstance() = instance
    }

    /**
     * The list is built once per instance. It has three entries on API 33 and above, where
     * NEARBY_WIFI_DEVICES replaces the two location permissions, and four below that.
     */
    val requestedPermissions: Array<String> = buildList {
        add(Manifest.permission.ACCESS_WIFI_STATE)
        add(Manifest.permission.CHANGE_WIFI_STATE)
        if (Build.VERSION.SDK_INT >= 33) {
            add(Manifest.permission.NEARBY_WIFI_DEVICES)
        } else {
            add(Manifest.permission.ACCESS_COARSE_LOCATION)
            add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }.toTypedArray()

    /**
     * Returns false at the first permission not granted, so true means every entry in
     * requestedPermissions is granted.
     */
    fun isAllPermissionGranted(context: Context): Boolean {
        requestedPermissions.forEach {
            if (ActivityCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun initDevice(context: Context, directActionListener: WiFiDirectActionListener) {
        // Without the P2P service, the channel and receiver stay null, and the later
        // `wifiP2pManager?.` calls do nothing; the suspending ones return false.
        wifiP2pManager = context.getSystemService(Context.WIFI_P2P_SERVICE) as? WifiP2pManager
        if (wifiP2pManager == null){
            return
        }
        // Channel callbacks run on the main looper, and the listener is also registered as the
        // channel's ChannelListener.
        wifiP2pChannel = wifiP2pManager?.initialize(
            context,
            context.mainLooper,
            directActionListener
        )
        Log.e(TAG, "initDevice: wifiP2pChannel = $wifiP2pChannel")
        // The receiver is given the same manager, channel and listener, so broadcast events reach
        // the same listener as channel events.
        broadcastReceiver =
            WiFiDirectBroadcastReceiver(wifiP2pManager!!, wifiP2pChannel!!, directActionListener)
        // Registered as not exported, so other apps cannot send broadcasts to this receiver.
        ContextCompat.registerReceiver(
            context,
            broadcastReceiver,
            WiFiDirectBroadcastReceiver.intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * broadcastReceiver stays null when initDevice returned early, and then nothing is
     * unregistered.
     */
    fun unRegisterReceiver(context: Context) {
        if (broadcastReceiver != null){
            context.unregisterReceiver(broadcastReceiver)
        }
    }

    /**
     * Only starts discovery and logs the outcome. Discovered peers are delivered later through the
     * peers-changed broadcast to the receiver.
     */
    fun startScanWiFiDirect() {
        wifiP2pManager?.discoverPeers(wifiP2pChannel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Log.d(TAG, "discoverPeers onSuccess: ")
            }

            override fun onFailure(reasonCode: Int) {
                Log.d(TAG, "discoverPeers onFailure reasonCode = $reasonCode")
            }

        })
    }

    /**
     * discoverPeers returns Unit, so the elvis branch runs only when wifiP2pManager is null. In
     * that case the function returns false at once instead of waiting for a callback.
     */
    suspend fun startScanWiFi(): Boolean = suspendCancellableCoroutine { continuation ->
        wifiP2pManager?.discoverPeers(wifiP2pChannel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Log.d(TAG, "discoverPeers onSuccess: ")
                continuation.resume(true)
            }

            override fun onFailure(reasonCode: Int) {
                Log.d(TAG, "discoverPeers onFailure reasonCode = $reasonCode")
                continuation.resume(false)
            }
        }) ?: continuation.resume(false)
    }

    fun stopScanWiFiDirect() {
        wifiP2pManager?.stopPeerDiscovery(wifiP2pChannel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Log.d(TAG, "stopPeerDiscovery onSuccess: ")
            }

            override fun onFailure(reasonCode: Int) {
                Log.d(TAG, "stopPeerDiscovery onFailure reasonCode = $reasonCode")
            }

        })
    }

    /**
     * Same pattern as startScanWiFi: true on onSuccess, false on onFailure or when no manager
     * exists.
     */
    suspend fun stopScanWiFi(): Boolean = suspendCancellableCoroutine { continuation ->
        wifiP2pManager?.stopPeerDiscovery(wifiP2pChannel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                continuation.resume(true)
            }

            override fun onFailure(reasonCode: Int) {
                continuation.resume(false)
            }

        }) ?: continuation.resume(false)
    }

    fun connect(wifiP2pDevice: WifiP2pDevice) {
        val wifiP2pConfig = WifiP2pConfig().apply {
            deviceAddress = wifiP2pDevice.deviceAddress    // 连接的设备的 MAC
            // 0 is the lowest group-owner intent in the 0–15 range, which asks the framework to
            // make the peer the group owner.
            groupOwnerIntent = 0
        }

        //开始配对
        val wpsInfo = WpsInfo()
        // PBC is preferred. If the peer can display a PIN, this side enters it (KEYPAD); otherwise
        // this side shows one (DISPLAY). For example, a peer that supports both PBC and display
        // gets PBC.
        if (wifiP2pDevice.wpsPbcSupported()) {
            wpsInfo.setup = WpsInfo.PBC
        } else if (wifiP2pDevice.wpsDisplaySupported()) {
            wpsInfo.setup = WpsInfo.KEYPAD
        } else {
            wpsInfo.setup = WpsInfo.DISPLAY
        }
        wifiP2pConfig.wps = wpsInfo

        //发起连接
        wifiP2pManager?.connect(
            wifiP2pChannel,
            wifiP2pConfig,
            object : WifiP2pManager.ActionListener {
                override fun onSuccess() {
                    Log.d(TAG, "connect onSuccess:")
                    //此处 onSuccess 只是表示连接请求发送成功，会接着弹出是否接受连接，最终是否接受决定是否真的连接
                    isConnected = true
                }

                override fun onFailure(reason: Int) {
                    Log.e(TAG, "onFailure: 连接失败 reason = $reason")
                    // A rejected request resets the flag, even if an earlier connect had set it.
                    isConnected = false
                }

            })
    }


    /**
     * Resumes true only when the framework accepts the cancel request; with no manager it resumes
     * false at once.
     */
    suspend fun cancelConnect(): Boolean = suspendCancellableCoroutine { continuation ->
        wifiP2pManager?.cancelConnect(wifiP2pChannel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                continuation.resume(true)
            }

            override fun onFailure(reason: Int) {
                continuation.resume(false)
            }
        }) ?: continuation.resume(false)
    }

    /**
     * Closes the TCP link first, then sends cancelConnect and removeGroup back to back without
     * waiting. Either success clears isConnected, and a failure leaves it unchanged.
     */
    fun disconnect() {
        UDPUtils.disconnectTcp()
        wifiP2pManager?.cancelConnect(wifiP2pChannel, object : WifiP2pManager.ActionListener {
            override fun onFailure(reasonCode: Int) {
                Log.d(TAG, "disconnect onFailure:$reasonCode")
            }

            override fun onSuccess() {
                Log.d(TAG, "disconnect onSuccess")
                isConnected = false
            }
        })
        wifiP2pManager?.removeGroup(wifiP2pChannel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Log.d(TAG, "removeGroup onSuccess")
                isConnected = false
            }

            override fun onFailure(reasonCode: Int) {

            }
        })
    }

    /**
     * Overwrites the flag directly, whatever connect or disconnect callbacks are still pending.
     */
    fun setP2pConnect(isConnected: Boolean) {
        this.isConnected = isConnected
    }

    /**
     * Reports the flag as last written by connect, disconnect or setP2pConnect, and logs it at
     * error level on every call.
     */
    fun isP2pConnect(): Boolean {
        Log.e(TAG, "isP2pConnect: isConnected = $isConnected")
        return isConnected
    }

}
