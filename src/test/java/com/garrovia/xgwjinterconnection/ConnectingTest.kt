package com.garrovia.xgwjinterconnection

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.provider.Settings
import android.view.View
import com.garrovia.xgwjinterconnection.activity.MainActivity
import com.garrovia.xgwjinterconnection.activity.connect.ConnectActivity
import com.garrovia.xgwjinterconnection.activity.scan.QRScannerActivity
import com.garrovia.xgwjinterconnection.p2p.WiFiDirectManager
import com.garrovia.xgwjinterconnection.utils.PublicTools
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class ConnectingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val qrCode = """{"ssid":"DIRECT-WJ01","pwd":"12345678"}"""

    private fun device() = WifiP2pDevice().apply {
        deviceName = "DIRECT-WJ01"
        deviceAddress = "02:00:00:00:01:01"
        status = WifiP2pDevice.AVAILABLE
    }

    /** The system's report that this phone joined the group that device owns, at this machine's address. */
    private fun formGroup() {
        WifiP2pShadow.connectionInfo = WifiP2pInfo().apply {
            groupFormed = true
            isGroupOwner = false
            groupOwnerAddress = InetAddress.getByName("127.0.0.1")
        }
        val info = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI_P2P, 0, true, NetworkInfo.State.CONNECTED)
        app.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, info))
    }

    /** Answers the activity's latest permission request as the system does after the user's choice. */
    private fun answerPermissions(activity: Activity, granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val answer = Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer)
        idleFor(100)
    }

    /** Home's card offers to scan only while no TCP link is up; an earlier test's link retries after 5 s. */
    private fun dropTcpLink() {
        UDPUtils.disconnectTcp()
        waitUntil { !UDPUtils.isTcpConnected }
    }

    private fun confirmLatestDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure).performClick()

    @Test
    fun scannerOpensWithoutACameraAndReturnsTheFirstCode() {
        val scanner = Robolectric.buildActivity(QRScannerActivity::class.java).setup().get()
        assertNotNull(scanner.mBinding.previewView)
        assertNotNull(scanner.mBinding.scanView)

        scanner.onCodeScanned(qrCode)
        scanner.onCodeScanned("a later frame")
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        assertEquals(qrCode, shadowOf(scanner).resultIntent.getStringExtra("QR_CODE_RESULT"))
    }

    @Test
    fun homeCardScansJoinsTheDevicesGroupAndConnectsTcp() {
        Device.standIn
        dropTcpLink()
        WifiP2pShadow.peers.add(device())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.home().mBinding

        home.cvConnect.performClick()
        confirmLatestDialog()
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).lastRequestedPermission.requestedPermissions.single())
        answerPermissions(main, granted = true)
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(QRScannerActivity::class.java.name, scan.intent.component?.className)

        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("QR_CODE_RESULT", qrCode))
        confirmLatestDialog()
        assertTrue(WiFiDirectManager.getInstance().requestedPermissions.toList() ==
            shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        answerPermissions(main, granted = true)

        formGroup()
        waitUntil(15000) { UDPUtils.isTcpConnected && home.ivScan.visibility == View.GONE }
        assertEquals("127.0.0.1", PublicTools.deviceIp)
        assertEquals("断开连接", home.tvConnect.text.toString())
    }

    @Test
    fun scannedCodeWithWifiOffOffersTheWifiSettings() {
        @Suppress("DEPRECATION")
        app.getSystemService(WifiManager::class.java).isWifiEnabled = false
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        dropTcpLink()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.home().mBinding.cvConnect.performClick()
        val scan = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("QR_CODE_RESULT", qrCode))
        confirmLatestDialog()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun connectScreenListsPeersAndOpensMainOnceTheGroupForms() {
        shadowOf(app).grantPermissions(*WiFiDirectManager.getInstance().requestedPermissions)
        WifiP2pShadow.peers.add(device())
        val connect = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        val binding = connect.mBinding
        assertEquals(View.INVISIBLE, binding.tvLocationPermission.visibility)

        binding.btnScan.performClick()
        waitUntil { binding.rvWifi.layoutManager?.findViewByPosition(0) != null }
        val row = binding.rvWifi.layoutManager!!.findViewByPosition(0)!!
        assertEquals("DIRECT-WJ01", row.findViewById<android.widget.TextView>(R.id.tv_device_name).text.toString())
        assertEquals(connect.getString(R.string.connect_available), row.findViewById<android.widget.TextView>(R.id.tv_device_status).text.toString())

        row.performClick()
        assertEquals("WLAN连接中...", binding.tvConnectStatus.text.toString())
        formGroup()
        idleFor(100)
        assertEquals(MainActivity::class.java.name, shadowOf(connect).nextStartedActivity.component?.className)
        assertEquals("127.0.0.1", PublicTools.deviceIp)
        assertTrue(WiFiDirectManager.getInstance().isP2pConnect())
    }
}
