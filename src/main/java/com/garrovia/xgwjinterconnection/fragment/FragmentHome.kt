/*
 * Runs the home screen that links the phone to a device over Wi-Fi Direct and then shows the
 * vehicle's gear, fuel, temperature, urea and alarm state read from it. A tap on the connect card
 * goes through the camera permission to the QR scanner; the scanned name goes to
 * WifiP2pManagerUtils, whose callbacks on this fragment open a TCP link through UDPUtils once
 * group info arrives. After that, a polling loop started in initData asks for vehicle info and
 * both alarm lists while the screen is visible. A listener added in onResume and removed in
 * onPause turns the replies into view updates. The shared state is mDeviceName, carried from the
 * scan to the permission result, and alarmCount, built up across the two alarm replies.
 */
package com.garrovia.xgwjinterconnection.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garrovia.basics.base.BaseFragment
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.activity.alarm.FaultAlarmActivity
import com.garrovia.xgwjinterconnection.activity.scan.QRScannerActivity
import com.garrovia.xgwjinterconnection.activity.vehicle.VehicleInfoActivity
import com.garrovia.xgwjinterconnection.activity.work.WorkingActivity
import com.garrovia.xgwjinterconnection.bean.AlarmInfo
import com.garrovia.xgwjinterconnection.bean.VehTypeInfo
import com.garrovia.xgwjinterconnection.databinding.FragmentHomeBinding
import com.garrovia.xgwjinterconnection.dialog.CommonDialog
import com.garrovia.xgwjinterconnection.p2p.WiFiDirectManager
import com.garrovia.xgwjinterconnection.p2p.WifiP2pManagerUtils
import com.garrovia.xgwjinterconnection.p2p.WifiP2pManagerUtils.P2pListener
import com.garrovia.xgwjinterconnection.utils.ParamConstant
import com.garrovia.xgwjinterconnection.utils.PublicTools
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import com.garrovia.xgwjinterconnection.utils.WiKaMMKVUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Acts as its own P2pListener, registered in initView, so the Wi-Fi Direct connection results come
 * back to the methods at the end of this class.
 */
class FragmentHome : BaseFragment<FragmentHomeBinding>(), P2pListener {

    private val TAG = FragmentHome::class.simpleName
    /**
     * Sum of the sizes of the last vehicle alarm list and engine alarm list; any value above zero
     * switches the warning icon to level 1.
     */
    var alarmCount = 0

    /**
     * Handles the answer to the Wi-Fi Direct permission request that showLocationDialog starts. If
     * every permission is granted, it connects to the scanned device. Otherwise it shows a warning
     * toast.
     */
    @SuppressLint("InlinedApi")
    private val requestPermissionLaunch: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            var allGranted = true
            // One denied entry is enough to treat the whole request as refused.
            for ((_, isGranted) in results) {
                if (!isGranted) {
                    allGranted = false
                    break
                }
            }
            // mDeviceName is only set by qrScannerLauncher, which always runs before this request
            // can be made.
            if (allGranted) {
                showLoading(getString(R.string.connect_ing))
                WifiP2pManagerUtils.getInstance().autoConnectTargetDevice(mDeviceName!!, false)
            } else {
                // The stored flag changes what the first refusal does: the first time, the code
                // only records the flag. On any later refusal, the location dialog appears again
                // so the user can retry.
                if (WiKaMMKVUtils.getInstance().getBoolean(ParamConstant.MMKV_LOCATION_PERMISSION) == true) {
                    showLocationDialog()
                } else {
                    WiKaMMKVUtils.getInstance()
                        .put(ParamConstant.MMKV_LOCATION_PERMISSION, true)
                }
                showWarningToast(getString(R.string.connect_location_permission))
            }
        }

    /**
     * Receives the QR scanner result and ignores cancelled scans and empty payloads.
     */
    private val qrScannerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val resultJson = data?.getStringExtra("QR_CODE_RESULT")
                if (!resultJson.isNullOrEmpty()) {
                    // Only the first value of the pair, the device name, is used to connect.
                    val pair = PublicTools.extractSsidAndPwd(resultJson)
                    val ssid = pair.first
                    val pwd = pair.second
                    mDeviceName = ssid
                    // With all permissions, it connects at once. Without them, it asks for them,
                    // but only if Wi-Fi is on; otherwise it first sends the user to enable WLAN.
                    if (allPermissionGranted()) {
                        showLoading(getString(R.string.connect_ing))
                        WifiP2pManagerUtils.getInstance().autoConnectTargetDevice(mDeviceName!!, false)
                    } else {
                        val isWifiOpen = PublicTools.isWifiEnabled(requireContext())
                        Log.e(TAG, "isWifiOpen = $isWifiOpen")
                        if (isWifiOpen) {
                            showLocationDialog()
                        } else {
                            showWifiDialog()
                        }
                    }
                }
            }
        }

    /**
     * Reached from the camera dialog's confirm button. The result lands in
     * requestCameraPermissionLaunch.
     */
    fun requestCameraPermission() {
        requestCameraPermissionLaunch.launch(Manifest.permission.CAMERA)
    }

    /**
     * A granted camera permission goes straight to the scanner, so the user does not have to tap
     * the connect card again.
     */
    @SuppressLint("InlinedApi")
    private val requestCameraPermissionLaunch =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                openQRScan()
            } else {
                showWarningToast("“相机”权限被拒绝，请手动开启")
            }
        }

    /**
     * Read once, when the fragment is created, from the WiFiDirectManager singleton. The same
     * array is checked by allPermissionGranted and requested again by showLocationDialog.
     */
    private val requestedPermissions: Array<String> =
        WiFiDirectManager.getInstance().requestedPermissions

    /**
     * Returns false at the first permission not granted. An empty array counts as all granted.
     */
    private fun allPermissionGranted(): Boolean {
        for (requestedPermission in requestedPermissions) {
            val isRequestedPermissionGranted: Int =
                ActivityCompat.checkSelfPermission(requireContext(), requestedPermission)
            if (isRequestedPermissionGranted != PackageManager.PERMISSION_GRANTED) return false
        }
        return true
    }

    /**
     * Name of the target device, taken from the last QR scan and passed to
     * autoConnectTargetDevice.
     */
    private var mDeviceName: String? = ""
    /**
     * Starts the polling loop once. The loop itself checks visibility, so it does not need
     * restarting on resume.
     */
    override fun initData() {
        Log.e(TAG, "initData")
        requestVehTypeInfo()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        Log.e(TAG, "initView")

        // Must run before any connect or disconnect call, because it attaches this fragment as the
        // listener for P2P events.
        WifiP2pManagerUtils.getInstance().initP2p(requireContext(), this)

        mBinding.cvConnect.setOnClickListener {
            // The same card either disconnects or starts a scan, depending on the current TCP
            // state in UDPUtils.
            if (UDPUtils.isTcpConnected) {
                //断开连接
                showDisconnectDialog()
            } else {
                //扫码连接
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    )
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    openQRScan()
                } else {
                    showCameraDialog()
                }
            }
        }

        // The alarm button and the warning icon both open the same alarm screen.
        mBinding.btnFaultAlarm.setOnClickListener {
            val intent = Intent(context, FaultAlarmActivity::class.java)
            context?.startActivity(intent)
        }

        mBinding.ivWarning.setOnClickListener {
            val intent = Intent(context, FaultAlarmActivity::class.java)
            context?.startActivity(intent)
        }

        mBinding.btnSetConfig.setOnClickListener {
            val intent = Intent(context, WorkingActivity::class.java)
            context?.startActivity(intent)
        }

        mBinding.btnVehicleInfo.setOnClickListener {
            val intent = Intent(context, VehicleInfoActivity::class.java)
            context?.startActivity(intent)
        }

        // Sends a one-off control message. The arguments are passed as given.
        mBinding.btnHorn.setOnClickListener {
            UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_HORN, -1, 17)
        }

        // Shows the name saved by onConnectionInfoAvailable, so a view rebuilt after connecting
        // still shows the linked device.
        val deviceName = PublicTools.deviceName
        if (!TextUtils.isEmpty(deviceName)) {
            mBinding.tvName.text = deviceName
        }
    }

    private var isSendMsg = false

    /**
     * Adds the receive listener each time the screen becomes active. onHiddenChanged also calls
     * this when the fragment is shown.
     */
    override fun onResume() {
        super.onResume()
        Log.e(TAG, "onResume")
        isSendMsg = true
        receiveData()
    }

    /**
     * Removes the listener so replies are not applied to a screen that is not visible.
     */
    override fun onPause() {
        super.onPause()
        Log.e(TAG, "onDataReceive onPause")
        isSendMsg = false
        UDPUtils.removeDataReceiveListener()
    }

    /**
     * Hiding or showing the fragment does not trigger its own pause or resume, so the code calls
     * them by hand to keep listener registration matched to visibility.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e(TAG, "onHiddenChanged hidden = $hidden")
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
    }

    /**
     * Polls the device on the fragment's lifecycleScope, so the loop ends when the fragment is
     * destroyed.
     */
    private fun requestVehTypeInfo() {
        Log.e(TAG, "onDataReceive requestVehTypeInfo")
        lifecycleScope.launch {
            // When connected, one cycle is 100 + 100 + 500 ms of delays, about 700 ms. When
            // disconnected, it is 500 ms. Each cycle also refreshes the connect state shown on
            // screen.
            while (isActive) {
                // A paused or hidden fragment skips the requests and the status refresh but keeps
                // looping, so polling resumes without a restart.
                if (isResumed && !isHidden) {
                    if (UDPUtils.isTcpConnected) {
                        UDPUtils.sendRequestMsg(UDPUtils.GET_MSG_VEHICLE_INFO)
                        delay(100)
                        UDPUtils.sendRequestMsg(UDPUtils.GET_MSG_VEHICLE_REAL_ALARM)
                        delay(100)
                        UDPUtils.sendRequestMsg(UDPUtils.GET_MSG_ENGINE_REAL_ALARM)
                    }
                    showConnectStatus(UDPUtils.isTcpConnected)
                }
                delay(500)
            }
        }
    }

    /**
     * Replies come back by type. Each branch launches on lifecycleScope, which runs on the main
     * thread, so views are updated there whichever thread delivers the callback.
     */
    private fun receiveData() {
        UDPUtils.addDataReceiveListener(object : UDPUtils.DataReceiverListener {
            override fun onDataReceive(data: Any?, type: Int) {
                Log.e(TAG, "onDataReceive: data = $data")
                if (data != null) {
                    // Vehicle info carries gear, fuel, temperature and urea as strings. Empty
                    // values keep the previous text.
                    if (type == UDPUtils.GET_MSG_VEHICLE_INFO) {
                        data as VehTypeInfo
                        lifecycleScope.launch {
                            //档位
                            mBinding.tvGearPosition.text = data.gear
                            //现实油量
                            val fuel = data.fuel
                            if (!TextUtils.isEmpty(fuel)) {
                                mBinding.tvOil.text = fuel
                                // Low fuel turns red. For example, "10" shows red and "11" shows
                                // blue.
                                if (fuel!!.toLong() <= 10) {
                                    mBinding.tvOil.setTextColor(requireContext().getColor(R.color.red_F44336))
                                } else {
                                    mBinding.tvOil.setTextColor(requireContext().getColor(R.color.blue_126dca))
                                }
                            }
                            //显示温度
                            val temperature = data.temperature
                            if (!TextUtils.isEmpty(temperature)) {
                                mBinding.tvTemperature.text = temperature
                                // Temperature uses an upper limit instead. For example, "105"
                                // shows red and "104" shows blue.
                                if (temperature!!.toLong() >= 105) {
                                    mBinding.tvTemperature.setTextColor(requireContext().getColor(R.color.red_F44336))
                                } else {
                                    mBinding.tvTemperature.setTextColor(requireContext().getColor(R.color.blue_126dca))
                                }
                            }
                            //尿素液位
                            val urea = data.urea
                            if (!TextUtils.isEmpty(urea)) {
                                mBinding.tvUrea.text = urea
                                // Urea uses the same low limit as fuel: 10 or less is red.
                                if (urea!!.toLong() <= 10) {
                                    mBinding.tvUrea.setTextColor(requireContext().getColor(R.color.red_F44336))
                                } else {
                                    mBinding.tvUrea.setTextColor(requireContext().getColor(R.color.blue_126dca))
                                }
                            }
                        }
                    } else if (type == UDPUtils.GET_MSG_VEHICLE_REAL_ALARM || type == UDPUtils.GET_MSG_ENGINE_REAL_ALARM) {
                        // Both alarm types arrive as a list of AlarmInfo, and only its size is
                        // used.
                        lifecycleScope.launch {
                            val result = data as MutableList<AlarmInfo>
                            // A vehicle alarm reply starts a new total. requestVehTypeInfo sends
                            // the vehicle request before the engine request, so each cycle's sum
                            // starts here.
                            if (type == UDPUtils.GET_MSG_VEHICLE_REAL_ALARM) {
                                alarmCount = 0
                                alarmCount = result.size
                            }
                            // The engine reply adds to the vehicle total. For example, 2 vehicle
                            // alarms plus 3 engine alarms gives 5, and the icon shows level 1.
                            if (type == UDPUtils.GET_MSG_ENGINE_REAL_ALARM) {
                                alarmCount += result.size
                            }
                            if (alarmCount == 0) {
                                mBinding.ivWarning.setImageLevel(0)
                            } else {
                                mBinding.ivWarning.setImageLevel(1)
                            }
                        }
                    }
                }
            }

            // Connection changes reported by UDPUtils update the same status view as the polling
            // loop.
            override fun onConnectStatus(connect: Boolean) {
                showConnectStatus(connect)
            }
        })
    }

    /**
     * Called over and over by the polling loop, so it switches the views only when the state
     * actually changes. The scan icon's visibility records which state is on screen.
     */
    private fun showConnectStatus(isConnect: Boolean) {
        if (isConnect) {
            if (mBinding.ivScan.visibility == View.VISIBLE) {
                mBinding.ivWifi.setImageLevel(1)
                mBinding.tvConnect.text = "断开连接"
                mBinding.ivScan.visibility = View.GONE
            }
            // Closes the connecting spinner on every connected report, including the first one
            // after the link is made.
            dismissLoading()
        } else {
            // In the disconnected branch, the loading spinner is left as it is.
            if (mBinding.ivScan.visibility == View.GONE) {
                mBinding.ivWifi.setImageLevel(0)
                mBinding.tvConnect.text = "扫码连接"
                mBinding.ivScan.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Opens the scanner, and the result comes back to qrScannerLauncher.
     */
    private fun openQRScan() {
        val intent = Intent(requireContext(), QRScannerActivity::class.java)
        qrScannerLauncher.launch(intent)
    }

    /**
     * Confirming asks WifiP2pManagerUtils to drop the P2P connection. The status view updates when
     * UDPUtils or the polling loop reports the disconnect.
     */
    private fun showDisconnectDialog() {
        CommonDialog.Builder(requireContext())
            .showTitle("断开连接")
            .showContent("是否断开与设备的连接？")
            .setOnSureListener {
                WifiP2pManagerUtils.getInstance().disconnect()
            }
            .show()
    }

    /**
     * Discovered peers are only logged. The connection is made by name through
     * autoConnectTargetDevice.
     */
    override fun onPeersDiscovered(devices: Collection<WifiP2pDevice>) {
        Log.w(TAG, "onPeersDiscovered")
    }

    /**
     * Passes the P2P state to WiFiDirectManager, then updates the card and shows a toast for
     * either outcome.
     */
    override fun onConnectionStateChanged(isConnected: Boolean) {
        Log.w(TAG, "onConnectionStateChanged")
        WiFiDirectManager.getInstance().setP2pConnect(isConnected)
        showConnectStatus(isConnected)
        showToast(if (isConnected) "设备连接成功" else "设备连接断开")
    }

    /**
     * Group info arrives once the P2P link is up. The group owner's address is where the TCP
     * connection is opened.
     */
    override fun onConnectionInfoAvailable(wifiInfo: WifiP2pInfo) {
        Log.w(TAG, "onConnectionInfoAvailable")
        // Runs on the IO dispatcher because InetAddress.hostName may do a blocking reverse lookup
        // and the TCP connect does network work.
        lifecycleScope.launch(Dispatchers.IO) {
            PublicTools.deviceName = wifiInfo.groupOwnerAddress.hostName
            val groupOwnerAddress = wifiInfo.groupOwnerAddress
            // Saves the owner's IP so that later calls in PublicTools and UDPUtils can reach it,
            // then connects to port 1995.
            PublicTools.deviceIp = groupOwnerAddress?.hostAddress!!
            UDPUtils.tcpConnect(PublicTools.deviceIp, 1995)
        }
    }

    /**
     * Errors are logged with their message, but the error code is not used.
     */
    override fun onError(errorMsg: String, errorCode: Int) {
        Log.w(TAG, "onError errorMsg = $errorMsg")
        // Closes the spinner shown while connecting, which a failed connection would leave open.
        dismissLoading()
    }

    /**
     * Shown when permissions are missing and Wi-Fi is off. Confirming opens the system Wi-Fi
     * settings, and the user must scan again afterwards.
     */
    private fun showWifiDialog() {
        CommonDialog.Builder(requireContext())
            .showTitle("提示")
            .showContent("WLAN未打开，无法使用WiFi直连功能，是否开启？")
            .showSureText("确定")
            .setOnSureListener { _ ->
                PublicTools.navigateToWifiSettings(requireContext())
            }
            .show()
    }

    /**
     * Explains why the camera is needed before the system prompt appears. Confirming starts
     * requestCameraPermission.
     */
    private fun showCameraDialog() {
        CommonDialog.Builder(requireContext())
            .showTitle("提示")
            .showContent("扫码设备二维码，需要打开“相机”权限，是否开启？")
            .showSureText("确定")
            .setOnSureListener { _ ->
                requestCameraPermission()
            }
            .show()
    }

    /**
     * Confirming requests every permission from WiFiDirectManager again. The result goes back to
     * requestPermissionLaunch, which connects if all are granted.
     */
    private fun showLocationDialog() {
        CommonDialog.Builder(requireContext())
            .showTitle("提示")
            .showContent("扫描周围设备，需要打开“位置”权限，是否开启？")
            .showSureText("确定")
            .setOnSureListener { _ ->
                requestPermissionLaunch.launch(requestedPermissions)
            }
            .show()
    }
}
