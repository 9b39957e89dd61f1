/*
 * Wraps Android's Wi-Fi Direct service in one shared object that scans for peers, finds a target
 * by name or MAC address, connects to it as a group client and reports progress to one
 * P2pListener. initP2p must run first. It stores the context and listener, gets the manager and a
 * channel on the main looper, and registers the broadcast receiver. Every scan, connect and
 * disconnect call is refused while the manager or channel is null. Peer-list broadcasts drive
 * auto-connect, and a connected broadcast ends it; the flags, target fields and scannedDevices are
 * shared across these paths.
 */
package com.garrovia.xgwjinterconnection.p2p

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WpsInfo
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Looper
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The private constructor leaves the companion's lazy instance as the only way to get an object,
 * so all callers share one state, channel and listener.
 */
class WifiP2pManagerUtils private constructor() {

    internal val TAG = "WifiP2pUtils"

    // 单例
    companion object {
        /**
         * SYNCHRONIZED builds the object once even when several threads ask at once. The JvmName
         * gives Java callers a getter named instance(), and getInstance returns the same object.
         */
        @get:JvmName("instance")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WifiP2pManagerUtils() }
        fun getInstance() = instance
    }

    /**
     * Milliseconds between rescans in the retry loops, so a loop started at time 0 rescans at 10
     * s, 20 s, 30 s and so on.
     */
    private val AUTO_CONNECT_DELAY = 10000L

    /**
     * Kept so release can unregister the receiver with the same context that registered it.
     */
    private var context: Context? = null
    private var wifiP2pManager: WifiP2pManager? = null
    private var p2pChannel: WifiP2pManager.Channel? = null
    private var listener: P2pListener? = null

    // 广播接收器：监听P2P状态变化
    private val broadcastReceiver = P2pBroadcastReceiver()

    // 自动连接相关变量
    private var isAutoConnecting = false
    private var targetDeviceName: String? = null // 自动连接的目标设备名称
    private var targetDeviceAddress: String? = null // 自动连接的目标设备地址
    /**
     * Set while a connect request is pending, so peer broadcasts that match the target again send
     * no second request.
     */
    private var isConnecting = false


    /**
     * Maps MAC address to device name for the peers checked by the name-matching overload of
     * matchTargetDevice. checkP2pConnectionStatus looks up the group owner's address here.
     */
    private val scannedDevices = mutableMapOf<String, String>()

    /**
     * 初始化（必须在使用Wi-Fi P2P功能前调用）
     */
    fun initP2p(context: Context, listener: P2pListener) {
        // Both are stored before initP2pManager runs, because it reads context to get the service
        // and listener to report failure.
        this.context = context
        this.listener = listener

        // 初始化WifiP2pManager
        initP2pManager()

        // 注册广播接收器
        registerBroadcastReceiver()
    }

    /**
     * 初始化P2P管理器
     */
    private fun initP2pManager() {
        // The safe cast gives null when the context is null or the service is missing. That is
        // reported and the channel stays null, so checkP2pAvailable rejects later calls.
        wifiP2pManager = context?.getSystemService(Context.WIFI_P2P_SERVICE) as? WifiP2pManager
        if (wifiP2pManager == null) {
            listener?.onError("设备不支持Wi-Fi P2P功能", WifiP2pManager.P2P_UNSUPPORTED)
            return
        }

        // The lambda is the channel-disconnected callback: it reports the loss and calls this
        // method again to replace p2pChannel.
        p2pChannel = wifiP2pManager?.initialize(context, Looper.getMainLooper()) {
            listener?.onError("P2P通道已断开，正在重新初始化", WifiP2pManager.ERROR)
            initP2pManager() // 断开后重新初始化
        }
    }

    /**
     * 注册广播接收器
     */
    private fun registerBroadcastReceiver() {
        val filter = IntentFilter().apply {
            addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION) // P2P状态变化
            addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION) // 设备列表变化
            addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION) // 连接状态变化
            addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION) // 本设备信息变化
        }
        // With no handler given, onReceive runs on the main thread.
        context?.registerReceiver(broadcastReceiver, filter)
    }

    /**
     * 启动P2P扫描（发现周围设备）
     */
    fun startScanPeers() {
        if (!checkP2pAvailable()) return

        // 先停止旧扫描（避免重复）
        stopScanPeers()

        // Stop and discover are both asynchronous requests on the same channel. The stop goes
        // first so a running discovery is replaced, not doubled. Results arrive as peers-changed
        // broadcasts, not in this callback.
        wifiP2pManager?.discoverPeers(p2pChannel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Log.d(TAG, "扫描已启动")
            }

            override fun onFailure(reason: Int) {
                listener?.onError("扫描启动失败：${getErrorMsg(reason)}", reason)
            }
        })
    }

    /**
     * 停止P2P扫描
     */
    fun stopScanPeers() {
        if (!checkP2pAvailable()) return

        // Called from startScanPeers as well, so a stop failure can be reported even when the
        // following discovery starts.
        wifiP2pManager?.stopPeerDiscovery(p2pChannel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Log.d(TAG, "扫描已停止")
            }

            override fun onFailure(reason: Int) {
                listener?.onError("停止扫描失败：${getErrorMsg(reason)}", reason)
            }
        })
    }

    /**
     * 自动连接目标设备（名称匹配）
     * @param deviceName 目标设备名称（支持重连）
     * @param retry 连接失败时是否自动重试（默认开启）
     */
    fun autoConnectTargetDevice(deviceName: String, retry: Boolean = true) {
        // With the name set and the address cleared, the peers handler takes the name overload,
        // which needs an exact name ignoring case.
        this.targetDeviceName = deviceName
        this.targetDeviceAddress = null // 优先按名称匹配
        this.isAutoConnecting = true

        val isConnectDevice = checkP2pConnectionStatus(deviceName)
        Log.d(TAG, "isConnectDevice = $isConnectDevice")
        if (isConnectDevice) {
            listener?.onConnectionStateChanged(true)// 连接状态变化通知（true=连接，false=断开）
            isConnecting = true
        } else {
            startScanPeers()

            // 启动重连定时器（连接失败后定时重新扫描+连接）
            if (retry) {
                // Each call with retry launches its own loop on the main thread. It rescans until
                // isAutoConnecting turns false, through stopAutoConnect or a connected broadcast.
                // The flag is checked again after the delay, so a stop during the wait sends no
                // further scan.
                val scope = CoroutineScope(Dispatchers.Main)
                scope.launch {
                    while (isAutoConnecting) {
                        delay(AUTO_CONNECT_DELAY) // 等待10秒重连
                        if (!isAutoConnecting) return@launch // 停止自动连接则退出
                        startScanPeers() // 重新扫描设备
                    }
                }
            }
        }
    }

    /**
     * 自动连接目标设备（MAC地址匹配，更精准）
     * @param deviceAddress 目标设备MAC地址
     * @param retry 连接失败时是否自动重试
     */
    fun autoConnectTargetDeviceByAddress(deviceAddress: String, retry: Boolean = true) {
        // With the name cleared, the peers handler uses the single-argument matchTargetDevice,
        // which compares the address exactly. No existing-connection check runs on this path.
        this.targetDeviceAddress = deviceAddress
        this.targetDeviceName = null // 优先按MAC地址匹配
        this.isAutoConnecting = true

        // 开始扫描并自动连接
        startScanPeers()

        // 同名称匹配的重连逻辑
        if (retry) {
            val scope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                while (isAutoConnecting) {
                    delay(AUTO_CONNECT_DELAY)
                    if (!isAutoConnecting) return@launch
                    startScanPeers()
                }
            }
        }
    }

    /**
     * 停止自动连接（清除目标设备信息）
     */
    fun stopAutoConnect() {
        // Clearing the flag ends every retry loop at its next wake-up and stops the peers handler
        // from connecting; isConnecting is left unchanged.
        isAutoConnecting = false
        targetDeviceName = null
        targetDeviceAddress = null
        stopScanPeers() // 停止扫描
    }

    /**
     * 检查P2P连接状态
     * @return Boolean true 已连接 ，false未连接
     * The system answers after this returns false, and a connection to the target is then handled
     * in the callback: it ends the scan the caller started and tells the listener.
     */
    private fun checkP2pConnectionStatus(targetName: String): Boolean {
        var connected = false
        wifiP2pManager?.requestConnectionInfo(p2pChannel) { info ->
            if (info.groupFormed && !info.isGroupOwner) {
                Log.d(TAG, "已建立连接，ddddd")
                // scannedDevices is keyed by MAC address, which only the group info gives for the
                // owner. Its answer, like this one, arrives on the main thread.
                wifiP2pManager?.requestGroupInfo(p2pChannel) { group ->
                    val ownerAddress = group?.owner?.deviceAddress
                    // If nothing has been scanned yet, the target name is assumed, so any formed
                    // group with this device as client counts. Otherwise the owner's MAC must map
                    // to the target: a map of {X -> "TV"} with owner X and target "TV" matches,
                    // while an owner missing from the map gives null and no match.
                    val connectedDeviceName: String? = if (scannedDevices.isNotEmpty()) {
                        scannedDevices[ownerAddress]
                    } else targetName
                    Log.d(
                        TAG,
                        "已建立连接，eeeeee connectedDeviceName = $connectedDeviceName,,,,targetName = $targetName",
                    )
                    connected = connectedDeviceName == targetName
                    if (connected) {
                        Log.d(TAG, "已建立连接，无需重复连接")
                        // Clearing the target and the flag ends the retry loop and keeps later
                        // peer broadcasts from connecting again.
                        stopAutoConnect()
                        listener?.onConnectionStateChanged(true)
                        listener?.onConnectionInfoAvailable(info)
                    }
                }
            }
        }
        return connected
    }

    /**
     * 连接指定设备（按设备支持的WPS方式配置）
     */
    fun connect(wifiP2pDevice: WifiP2pDevice) {
        // isConnecting is cleared in the connection-changed handler, when the broadcast reports a
        // connection, or when the request fails.
        isConnecting = true
        val config = WifiP2pConfig()
        config.deviceAddress = wifiP2pDevice.deviceAddress //指定需要进行连接的设备
        // 0 is the lowest owner intent on the 0–15 scale, so the peer is asked to own the group
        // and this device joins as client. That is the case checkP2pConnectionStatus tests with
        // !isGroupOwner.
        config.groupOwnerIntent = 0 //代表自己做为组成员进行连接
        val wpsInfo = WpsInfo()
        // The WPS method follows what the peer supports, in this order: push button, then a PIN
        // the peer displays, otherwise a PIN this device displays.
        if (wifiP2pDevice.wpsPbcSupported()) { //Push按钮形式
            wpsInfo.setup = WpsInfo.PBC
        } else if (wifiP2pDevice.wpsDisplaySupported()) { //要求输入对方显示的PIN码
            wpsInfo.setup = WpsInfo.KEYPAD
        } else {    //这时手机会自己生成PIN码，然后在对方设备的显示屏上显示
            wpsInfo.setup = WpsInfo.DISPLAY
        }
        config.wps = wpsInfo

        wifiP2pManager?.connect(
            p2pChannel,
            config,
            object : WifiP2pManager.ActionListener {
                override fun onSuccess() {
                    Log.d(TAG, "连接请求已发送：${wifiP2pDevice.deviceName}")
                }

                override fun onFailure(reason: Int) {
                    Log.e(TAG, "onFailure: 连接失败 reason = $reason")
                    isConnecting = false
                    listener?.onError("连接失败：${getErrorMsg(reason)}", reason)

                }
            },
        )
    }


    /**
     * 连接到指定设备
     */
    fun connectToDevice(device: WifiP2pDevice) {
        if (!checkP2pAvailable()) return

        // Unlike connect, this path always uses push button and leaves isConnecting untouched.
        val config = WifiP2pConfig().apply {
            deviceAddress = device.deviceAddress // 目标设备MAC地址
            wps.setup = WpsInfo.PBC // 仅支持PBC（按钮配对）
            groupOwnerIntent = 0  // 0-15，值越大该设备成为主机的概率越大，-1表示自动协商
        }

        wifiP2pManager?.connect(
            p2pChannel,
            config,
            object : WifiP2pManager.ActionListener {
                override fun onSuccess() {
                    // 连接请求已发，等待状态变化（通过广播接收器监听）
                    Log.d(TAG, "连接请求已发送：${device.deviceName}")
                }

                override fun onFailure(reason: Int) {
                    listener?.onError("连接失败：${getErrorMsg(reason)}", reason)
                    // 连接失败：如果在自动连接，继续重试
                    if (isAutoConnecting) {
                        // A new scan produces a new peers broadcast, which gives auto-connect
                        // another chance to match.
                        startScanPeers()
                    }
                }
            },
        )
    }

    /**
     * 断开P2P连接
     */
    fun disconnect() {
        if (!checkP2pAvailable()) return

        // stopAutoConnect runs first so the retry loop and the peers handler cannot start a new
        // connection while the group is being removed.
        stopAutoConnect() // 停止自动连接逻辑
        stopScanPeers()

        wifiP2pManager?.removeGroup(p2pChannel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Log.d(TAG, "连接已断开")
                listener?.onConnectionStateChanged(false)
                // After a successful removal the manager and channel are dropped, so
                // checkP2pAvailable rejects later calls until initP2p runs again. The receiver
                // stays registered.
                releaseP2p() // 释放P2P资源
            }

            override fun onFailure(reason: Int) {
                listener?.onError("断开失败：${getErrorMsg(reason)}", reason)
            }
        })
    }

    /**
     * 释放P2P资源
     */
    fun releaseP2p() {
        // Channel.close exists only from API 27; on older versions the references are just
        // cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            p2pChannel?.close()
        }
        p2pChannel = null
        wifiP2pManager = null
        Log.d(TAG, "P2P Channel已释放")
    }

    /**
     * 销毁工具类（必须调用，避免内存泄漏）
     */
    fun release() {
        stopAutoConnect()
        // unregisterReceiver throws when the receiver is no longer registered, for example when
        // release is called twice; that case is logged instead.
        try {
            context?.unregisterReceiver(broadcastReceiver) // 注销广播
        } catch (e: Exception) {
            Log.e(TAG, "注销广播失败", e)
        }
        wifiP2pManager = null
        p2pChannel = null
    }

    // ------------------------------ 私有工具方法 ------------------------------
    /**
     * 检查P2P是否可用
     */
    private fun checkP2pAvailable(): Boolean {
        // Each refusal also reports an error, so callers learn why a scan, connect or disconnect
        // did nothing.
        if (wifiP2pManager == null || p2pChannel == null) {
            listener?.onError("P2P服务不可用", WifiP2pManager.P2P_UNSUPPORTED)
            return false
        }
        return true
    }

    /**
     * 获取错误码对应的文本
     */
    private fun getErrorMsg(reason: Int): String {
        // Framework codes without an entry here are shown as their number, so reason 7 becomes
        // "错误码：7".
        return when (reason) {
            WifiP2pManager.ERROR -> "未知错误"
            WifiP2pManager.P2P_UNSUPPORTED -> "设备不支持P2P"
            WifiP2pManager.BUSY -> "P2P服务正忙"
            else -> "错误码：$reason"
        }
    }

    /**
     * 匹配目标设备（优先MAC地址，再名称）
     */
    private fun matchTargetDevice(devices: Collection<WifiP2pDevice>): WifiP2pDevice? {
        // The first matching device in iteration order wins. An address matches exactly, while a
        // name matches as a substring ignoring case, so "tv" matches "Living TV".
        return devices.find { device ->
            when {
                // 优先按MAC地址匹配
                targetDeviceAddress != null -> targetDeviceAddress == device.deviceAddress
                // 按名称匹配（模糊匹配）
                targetDeviceName != null -> device.deviceName.contains(
                    targetDeviceName!!,
                    ignoreCase = true,
                )

                else -> false
            }
        }
    }

    private fun matchTargetDevice(
        targetDeviceName: String,
        devices: Collection<WifiP2pDevice>,
    ): WifiP2pDevice? {
        // find stops at the first exact, case-insensitive name match, so scannedDevices records
        // only the devices checked up to and including that one.
        return devices.find { device ->
            Log.w(
                TAG,
                "matchTargetDevice: device.deviceAddress = ${device.deviceAddress}" + ",,,device.deviceName = ${device.deviceName}",
            )

            scannedDevices[device.deviceAddress] = device.deviceName
            device.deviceName.equals(targetDeviceName, ignoreCase = true)
        }
    }

    /**
     * 广播接收器（监听系统P2P相关广播）
     */
    private inner class P2pBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // P2P功能状态变化
                WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION -> {
                    // A missing extra gives -1, which is reported like a disabled state; enabling
                    // P2P reports nothing.
                    val state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1)
                    if (state != WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                        listener?.onError("P2P服务已关闭", WifiP2pManager.ERROR)
                    }
                }
                // 设备列表变化
                WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION -> {
                    // Each change fetches the list asynchronously. Every list goes to the
                    // listener, but it is searched for the target only in auto-connect mode.
                    wifiP2pManager?.requestPeers(p2pChannel) { peers ->
                        val deviceList = peers.deviceList
                        listener?.onPeersDiscovered(deviceList) // 回调设备列表
                        // 自动连接逻辑：匹配到目标设备则发起连接
                        if (isAutoConnecting) {
                            // Cleared before matching so that it holds only entries from the
                            // newest list.
                            if (scannedDevices.isNotEmpty())
                                scannedDevices.clear()
                            // autoConnectTargetDeviceByAddress clears the name, so then the address
                            // is matched.
                            (targetDeviceName ?: targetDeviceAddress)?.let {
                                val targetDevice = if (targetDeviceName != null) matchTargetDevice(it, deviceList)
                                else matchTargetDevice(deviceList)
                                targetDevice?.let { device ->
                                    Log.d(TAG, "匹配到目标设备：${device.deviceName}，发起自动连接")
                                    // Skipped while a request is pending, so repeated broadcasts
                                    // for the same peer lead to one connect.
                                    if (!isConnecting)
                                        connect(device)
                                }
                            }
                        }
                    }
                }
                // 连接状态变化
                WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION -> {
                    val networkInfo = intent.getParcelableExtra<NetworkInfo>(
                        WifiP2pManager.EXTRA_NETWORK_INFO,
                    )
                    // A null NetworkInfo is ignored. The listener hears both states, but flags are
                    // reset and info requested only on connect.
                    networkInfo?.let {
                        val isConnected = it.isConnected
                        listener?.onConnectionStateChanged(isConnected) // 连接状态变化通知（true=连接，false=断开）
                        if (isConnected) {
                            // 连接成功，停止自动连接
                            isAutoConnecting = false
                            // Clearing isAutoConnecting ends the retry loop, and clearing
                            // isConnecting lets a later auto-connect send a new request.
                            isConnecting = false
                            wifiP2pManager?.requestConnectionInfo(p2pChannel) { wifiP2pInfo ->
                                listener?.onConnectionInfoAvailable(wifiP2pInfo)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Callbacks from the receiver and the manager arrive on the main thread; errors raised inside
     * initP2p arrive on the caller's thread.
     */
    interface P2pListener {
        /**
         * 发现新设备（Wi-Fi P2P设备列表）
         */
        fun onPeersDiscovered(devices: Collection<WifiP2pDevice>)

        /**
         * 连接状态变化（true=已连接，false=已断开）
         */
        fun onConnectionStateChanged(isConnected: Boolean)

        /**
         * 连接信息可用（如组所有者IP、本设备是否为主机）
         */
        fun onConnectionInfoAvailable(info: WifiP2pInfo)

        /**
         * 错误回调
         */
        fun onError(errorMsg: String, errorCode: Int)
    }


}
