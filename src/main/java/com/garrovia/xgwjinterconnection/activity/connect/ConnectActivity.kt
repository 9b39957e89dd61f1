/*
 * Lets the user scan for Wi-Fi Direct peers, pick one, and hand the group owner's IP address to
 * MainActivity. The scan button switches between startScan and stopScan based on connectStatus.
 * The scan, item-click and disconnection paths all update that status. WiFiDirectManager is a
 * shared singleton: initData registers directActionListener with it, its callbacks fill the device
 * list and report connection info, and onDestroy unregisters. A 20-second job ends a scan that
 * finds nothing, and it is cancelled as soon as a non-empty peer list arrives.
 */
package com.garrovia.xgwjinterconnection.activity.connect

import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.garrovia.basics.base.BaseActivity
import com.garrovia.basics.ext.vertical
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.activity.MainActivity
import com.garrovia.xgwjinterconnection.adapter.WlanDeviceAdapter
import com.garrovia.xgwjinterconnection.databinding.ActivityConnectBinding
import com.garrovia.xgwjinterconnection.dialog.CommonDialog
import com.garrovia.xgwjinterconnection.p2p.WiFiDirectActionListener
import com.garrovia.xgwjinterconnection.p2p.WiFiDirectManager
import com.garrovia.xgwjinterconnection.utils.ParamConstant
import com.garrovia.xgwjinterconnection.utils.PublicTools
import com.garrovia.xgwjinterconnection.utils.WiKaMMKVUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConnectActivity : BaseActivity<ActivityConnectBinding>() {

    /**
     * True from onPause until the next onResume; while set, startScan does nothing and peer lists
     * are dropped, so a hidden screen is not refreshed.
     */
    private var isStop: Boolean = false

    /**
     * The scan timeout; at most one is kept, replaced by each startScan and cleared once peers
     * appear.
     */
    private var job: Job? = null

    private var wifiP2pInfo: WifiP2pInfo? = null

    private var wifiP2pEnabled = false
    /**
     * Read by the scan button, stopScan and the listener to decide what to undo; set to 1 only
     * after startScanWiFi succeeds, to 3 on item click, and back to 0 after a successful stop,
     * cancel or a disconnection.
     */
    private var connectStatus = 0
    //连接状态 0 = 未连接 1 = 扫描中 3 = 连接中

    private val TAG = ConnectActivity::class.java.simpleName


    override fun needFullScreen(): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        isStop = true
        Log.e(TAG, "onPause: isStop")
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume: isStop = $isStop")
        isStop = false

    }

    override fun initView(savedInstanceState: Bundle?) {

        setActionBar(
            R.drawable.icon_arrow_back,
            getString(R.string.connect_title),
            R.color.white,
            R.drawable.bg_actionbar,
            -1,
            true,
            false,
            R.color.transparent
        )

        mBinding.btnScan.setOnClickListener {

            // Permissions are checked before anything else; while a scan or pending connection is
            // active, the button acts as stop.
            if (allPermissionGranted()) {
                if (connectStatus == 1 || connectStatus == 3) {
                    stopScan()
                } else {
                    startScan()
                }
            } else {
                requestPermissionLaunch.launch(requestedPermissions)
            }
        }
    }


    override fun initData() {
        WiFiDirectManager.getInstance().initDevice(this, directActionListener)
        isStop = false
        showPermissionTips()
    }


    override fun onDestroy() {
        super.onDestroy()
        WiFiDirectManager.getInstance().unRegisterReceiver(this)
    }

    /**
     * Taken from the manager when the activity is constructed, and used both to launch the request
     * and by allPermissionGranted.
     */
    private val requestedPermissions = WiFiDirectManager.getInstance().requestedPermissions

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val requestPermissionLaunch: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
        { result ->
            var allPermissionsGranted = true
            // With an empty result the flag stays true, so the granted branch runs; otherwise the
            // loop stops at the first denied entry.
            if(result.isNotEmpty()){
                for ((_, granted) in result) {
                    if (!granted) {
                        allPermissionsGranted = false
                        break
                    }
                }
            }

            if (allPermissionsGranted) {
                showPermissionTips()
                startScan()
            } else {
                // The first denial only stores the flag; from the second denial onward the
                // settings dialog is shown.
                if (WiKaMMKVUtils.getInstance().getBoolean(ParamConstant.MMKV_LOCATION_PERMISSION) == true) {
                    showPermissionDialog()
                } else {
                    WiKaMMKVUtils.getInstance().put(ParamConstant.MMKV_LOCATION_PERMISSION, true)
                }
                showPermissionTips()
            }
        }

    private fun showPermissionTips() {
        if (allPermissionGranted()) {
            mBinding.tvLocationPermission.visibility = View.INVISIBLE
        } else {
            mBinding.tvLocationPermission.visibility = View.VISIBLE
        }
    }

    /**
     * Checks run in this order: Wi-Fi on, permissions held, screen not paused; each failing check
     * returns before the list is cleared.
     */
    private fun startScan() {
        val isWifiOpen = PublicTools.isWifiEnabled(this)
        Log.e(TAG, "startScan: isStop = $isStop,,,isWifiOpen = $isWifiOpen")
        if (!isWifiOpen) {
            showWifiDialog()
            return
        }
        if (!allPermissionGranted()) {
            requestPermissionLaunch.launch(requestedPermissions)
            return
        }

        if (isStop) return
        showLoading("扫描中...")
        // Clears old peers so the list shows only results from this scan.
        showWlanDevice(mutableListOf())

        // The status only becomes 1 if the manager reports success; on failure connectStatus keeps
        // its previous value.
        lifecycleScope.launch {
            val success = WiFiDirectManager.getInstance().startScanWiFi()
            if (success) {
                connectStatus = 1
                mBinding.tvConnectStatus.text = "WLAN扫描中..."
                mBinding.btnScan.text = "停止扫描"
            } else {
                showFailToast("扫描失败，请重新点击扫描")
            }
        }
        // Cancels an older timeout so it cannot stop this newer scan early.
        job?.cancel()
        job = lifecycleScope.launch {
            // 设置延时 20 秒
            delay(20000)
            stopScan()
        }

    }


    /**
     * Undoes whichever of scan (1) or pending connection (3) is active; with status 0 it only
     * hides loading and shows the empty image. The status resets only when the manager reports
     * success, so after a failure the button stays in stop mode.
     */
    private fun stopScan() {
        //停止扫描 || 停止连接
        dismissLoading()
        mBinding.ivNoDevice.visibility = View.VISIBLE
        lifecycleScope.launch {
            // 执行取消扫描操作
            if (connectStatus == 1) {
                val success = WiFiDirectManager.getInstance().stopScanWiFi()
                if (success) {
                    connectStatus = 0
                    mBinding.tvConnectStatus.text =
                        "点击下方“扫描”按钮进行扫描"
                    mBinding.btnScan.text = "扫描"
                } else {
                    showFailToast("停止扫描失败，请重新点击")
                }
            } else {
                if (connectStatus == 3) {
                    val success = WiFiDirectManager.getInstance().cancelConnect()
                    if (success) {
                        connectStatus = 0
                        mBinding.tvConnectStatus.text =
                            "点击下方“扫描”按钮进行扫描"
                        mBinding.btnScan.text = "扫描"
                    } else {
                        showFailToast("取消连接失败，请重新点击")
                    }
                }
            }
        }
    }

    private val directActionListener: WiFiDirectActionListener = object : WiFiDirectActionListener {
        override fun wifiP2pEnabled(enabled: Boolean) {
            wifiP2pEnabled = enabled
        }

        override fun onConnectionInfoAvailable(wifiInfo: WifiP2pInfo) {
            Log.w(TAG, "onConnectionInfoAvailable wifiInfo = $wifiInfo")

            // Proceeds only when this device joined a group as a client; the group owner is then
            // the peer reached over TCP.
            if (wifiInfo.groupFormed && !wifiInfo.isGroupOwner) {
                mBinding.tvConnectStatus.text = getString(R.string.connect_in)
                wifiP2pInfo = wifiInfo

                WiFiDirectManager.getInstance().setP2pConnect(true)

                // Stores the owner's host name, then passes its IP to toTcpConnectDevice, which
                // leaves this screen.
                PublicTools.deviceName = wifiInfo.groupOwnerAddress.hostName
                toTcpConnectDevice(wifiP2pInfo?.groupOwnerAddress?.hostAddress!!)

            } else {
                if (connectStatus == 2) startScan()
            }


        }

        override fun onDisconnection() {
            Log.w(TAG, "onDisconnection")

            // The status is set to 0 before stopScan, so stopScan finds nothing to undo and only
            // resets loading and the empty image.
            connectStatus = 0
            mBinding.tvConnectStatus.text = getString(R.string.connect_out)
            wifiP2pInfo = null
            stopScan()
        }

        override fun onSelfDeviceAvailable(wifiP2pDevice: WifiP2pDevice) {
            Log.w(TAG, "onSelfDeviceAvailable")
        }

        override fun onPeersAvailable(wifiP2pDeviceList: Collection<WifiP2pDevice>) {
            Log.w(TAG, "onPeersAvailable :" + wifiP2pDeviceList.size)
            // Peer updates that arrive while paused are ignored.
            if (!isStop) {
                showWlanDevice(wifiP2pDeviceList.toMutableList())
            }
        }

        override fun onChannelDisconnected() {
            Log.w(TAG, "onChannelDisconnected")
        }

        override fun onStartScan() {
            if (connectStatus == 2) startScan()
        }
    }

    private fun onPermissionDenied() {
        showPermissionDialog()
    }

    /**
     * Returns false at the first missing permission; an empty permission array yields true.
     */
    private fun allPermissionGranted(): Boolean {
        for (permission in requestedPermissions) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    private var deviceAdapter: WlanDeviceAdapter? = null

    //显示wlan设备名称
    private fun showWlanDevice(deviceList: MutableList<WifiP2pDevice>) {
        // The adapter is created on first use, so the click listener is attached only once.
        if (deviceAdapter == null) {
            deviceAdapter = WlanDeviceAdapter(this)
            mBinding.rvWifi.vertical()
            mBinding.rvWifi.adapter = deviceAdapter

            deviceAdapter?.setOnItemClickListener { _, position ->
                if (connectStatus == 3) {
                    lifecycleScope.launch {
                        WiFiDirectManager.getInstance().cancelConnect()
                    }
                }

                connectStatus = 3

                // The position indexes the adapter's current data, which the latest setData
                // replaced.
                WiFiDirectManager.getInstance().connect(deviceAdapter?.getData()?.get(position)!!)

                mBinding.tvConnectStatus.text = "WLAN连接中..."
                mBinding.btnScan.text = "取消连接"
            }
        }

        // A non-empty list hides the empty image and loading and drops the timeout, so scanning
        // continues until the user stops it; an empty list leaves the timeout running.
        if (deviceList.isNotEmpty()) {
            mBinding.ivNoDevice.visibility = View.INVISIBLE
            dismissLoading()
            job?.cancel()
            job = null
        }
        deviceAdapter?.setData(deviceList)

    }


    /**
     * Saves the IP in PublicTools for MainActivity, then finishes so that going back does not
     * return here.
     */
    private fun toTcpConnectDevice(ip: String) {
        Log.w(TAG, "toTcpConnectDevice: ip = $ip")
        PublicTools.deviceIp = ip
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * The confirm button opens Wi-Fi settings; the interrupted scan is not resumed, so the user
     * must tap scan again.
     */
    private fun showWifiDialog() {
        CommonDialog.Builder(this)
            .showTitle("提示")
            .showContent("WLAN未打开，无法使用WiFi直连功能，是否开启？")
            .setOnSureListener {
                PublicTools.navigateToWifiSettings(this)
            }
            .show()

    }

    /**
     * The confirm button opens this app's info page, where the location permission can be granted
     * by hand.
     */
    private fun showPermissionDialog(){
        CommonDialog.Builder(this)
            .showTitle("权限提示")
            .showContent("扫描周围设备，需要打开“位置信息”权限，是否开启？")
            .showSureText("去设置")
            .setOnSureListener {
                PublicTools.navigateToAppInfoPage(this)
            }.show()

    }

    override fun actionBarRightClick() {
    }
}
