/*
 * Drives the Wi-Fi Direct connection flow under Robolectric. Each test builds Home (MainActivity),
 * ConnectActivity or the QR scanner, then plays the system's side by filling WifiP2pShadow and
 * sending Wi-Fi P2P broadcasts. It then asserts on views, started intents, toasts and the shared
 * link state. Peers are added before an activity is built, and formGroup fills the connection and
 * group info before it broadcasts, so code reacting to the broadcast can read the new state.
 * WiFiDirectManager, UDPUtils and WifiP2pShadow keep state across tests, which is why peers are
 * reset before each test and the TCP tests call dropTcpLink first. Tests that need a TCP link
 * reference Device.standIn before anything connects.
 */
package com.garrovia.xgwjinterconnection

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.provider.Settings
import android.view.View
import com.garrovia.xgwjinterconnection.activity.MainActivity
import com.garrovia.xgwjinterconnection.activity.connect.ConnectActivity
import com.garrovia.xgwjinterconnection.activity.scan.QRScannerActivity
import com.garrovia.xgwjinterconnection.p2p.WiFiDirectManager
import com.garrovia.xgwjinterconnection.p2p.WifiP2pManagerUtils
import com.garrovia.xgwjinterconnection.utils.PublicTools
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class ConnectingTest {
    /**
     * A new test instance is made for each test, so this is the Application Robolectric created
     * for the current test.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The payload that every scan in these tests returns under QR_CODE_RESULT. Its ssid equals the
     * deviceName of device().
     */
    private val qrCode = """{"ssid":"DIRECT-WJ01","pwd":"12345678"}"""

    /** Robolectric calls the resetters of its own shadows only, so each test clears WifiP2pShadow's state. */
    @Before
    fun resetWifiDirect() = WifiP2pShadow.resetPeers()

    /**
     * Builds a new peer on each call, so tests compare by deviceAddress rather than by instance.
     * Status AVAILABLE is what the connect screen's row shows as connect_available.
     */
    private fun device() = WifiP2pDevice().apply {
        deviceName = "DIRECT-WJ01"
        deviceAddress = "02:00:00:00:01:01"
        status = WifiP2pDevice.AVAILABLE
    }

    /** The system's report that this phone joined the group that device owns, at this machine's address. */
    private fun formGroup() {
        // groupFormed true with isGroupOwner false reports this phone as a client of the group.
        // The tests later read groupOwnerAddress back as PublicTools.deviceIp, and the app's TCP
        // link is made to that address.
        WifiP2pShadow.connectionInfo = WifiP2pInfo().apply {
            groupFormed = true
            isGroupOwner = false
            groupOwnerAddress = InetAddress.getByName("127.0.0.1")
        }
        WifiP2pShadow.groupInfo = WifiP2pGroup().apply { owner = device() }
        // Broadcast last, so the info set above is already in place when the CONNECTED change is
        // delivered.
        announceP2p(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED)
    }

    /** The system's report that this phone left the group. */
    private fun dropGroup() {
        // A default WifiP2pInfo has groupFormed false, so any later query of connection info finds
        // no group.
        WifiP2pShadow.connectionInfo = WifiP2pInfo()
        announceP2p(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED)
        // Gives the DISCONNECTED broadcast's handlers time to run before the caller checks toasts
        // or flags.
        idleFor(100)
    }

    /** The system's connection-changed broadcast for the Wi-Fi Direct network in this state. */
    private fun announceP2p(detailed: NetworkInfo.DetailedState, state: NetworkInfo.State) {
        // The 0 is the subtype and true marks the network available. The info goes under
        // EXTRA_NETWORK_INFO, as in the system's P2P connection-changed broadcast.
        val info = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI_P2P, 0, true, state)
        app.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, info))
    }

    /** Home with the camera and Wi-Fi Direct permissions granted and the device in range. */
    private fun homeReadyToScan(): MainActivity {
        // Granted before the activity is built, so neither the camera step nor the Wi-Fi Direct
        // step prompts. The Wi-Fi Direct list is taken from WiFiDirectManager, so the grant
        // matches what it asks for.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, *WiFiDirectManager.getInstance().requestedPermissions)
        WifiP2pShadow.peers.add(device())
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Taps Home's card and returns the device's QR code from the scanner. */
    private fun scanCode(main: MainActivity) {
        // With permissions already granted, the tap goes straight to the scanner, so the next
        // started-for-result intent is the scanner's.
        main.home().mBinding.cvConnect.performClick()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("QR_CODE_RESULT", qrCode))
        idleFor(100)
    }

    /**
     * The shadow fails the next WifiP2pManager action with BUSY, so the following connect reports
     * failure.
     */
    private fun failNextConnect() = shadowOf(app.getSystemService(WifiP2pManager::class.java)).setNextActionFailure(WifiP2pManager.BUSY)

    /** Answers the activity's latest permission request as the system does after the user's choice. */
    private fun answerPermissions(activity: Activity, granted: Boolean) {
        // The latest request the activity made; its names and request code are echoed back below.
        val request = shadowOf(activity).lastRequestedPermission
        // Granting before dispatching keeps later permission checks in line with a positive
        // answer. On a denial nothing is granted.
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val answer = Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
        // Delivered as the framework delivers permission answers: an activity result tagged
        // "@android:requestPermissions:" under the original request code.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer)
        idleFor(100)
    }

    /** Home's card offers to scan only while no TCP link is up; an earlier test's link retries after 5 s. */
    private fun dropTcpLink() {
        // Polls until the flag clears instead of assuming disconnectTcp clears it at once.
        UDPUtils.disconnectTcp()
        waitUntil { !UDPUtils.isTcpConnected }
    }

    /**
     * Presses the confirm button on the most recently shown dialog, so each caller must run right
     * after the step that opens it.
     */
    private fun confirmLatestDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure).performClick()

    @Test
    fun scannerOpensWithoutACameraAndReturnsTheFirstCode() {
        val scanner = Robolectric.buildActivity(QRScannerActivity::class.java).setup().get()
        // The scanner's views are present even though Robolectric offers no camera.
        assertNotNull(scanner.mBinding.previewView)
        assertNotNull(scanner.mBinding.scanView)

        scanner.onCodeScanned(qrCode)
        // Comes after the first code has already finished the activity; the asserts below show the
        // result still carries the first code.
        scanner.onCodeScanned("a later frame")
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        assertEquals(qrCode, shadowOf(scanner).resultIntent.getStringExtra("QR_CODE_RESULT"))
    }

    @Test
    fun homeCardScansJoinsTheDevicesGroupAndConnectsTcp() {
        // Referenced so Device.standIn exists before the join leads to a TCP connect.
        Device.standIn
        dropTcpLink()
        WifiP2pShadow.peers.add(device())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.home().mBinding

        home.cvConnect.performClick()
        confirmLatestDialog()
        // single() fails if more than one permission was asked, so the first request is the camera
        // alone.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).lastRequestedPermission.requestedPermissions.single())
        answerPermissions(main, granted = true)
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(QRScannerActivity::class.java.name, scan.intent.component?.className)

        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("QR_CODE_RESULT", qrCode))
        confirmLatestDialog()
        // The second request, after the scan, asks for exactly WiFiDirectManager's permissions in
        // the same order.
        assertTrue(WiFiDirectManager.getInstance().requestedPermissions.toList() ==
            shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        answerPermissions(main, granted = true)

        formGroup()
        // The long wait covers the TCP connect after the group forms. ivScan being GONE is how
        // Home shows the connected card.
        waitUntil(15000) { UDPUtils.isTcpConnected && home.ivScan.visibility == View.GONE }
        // Taken from groupOwnerAddress set in formGroup.
        assertEquals("127.0.0.1", PublicTools.deviceIp)
        assertEquals("断开连接", home.tvConnect.text.toString())
    }

    @Test
    fun scannedCodeWithWifiOffOffersTheWifiSettings() {
        // With Wi-Fi off, the scanned code leads to a dialog whose confirm opens the system Wi-Fi
        // settings instead of joining.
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
        // Permissions were granted before setup, so the location-permission hint stays INVISIBLE.
        assertEquals(View.INVISIBLE, binding.tvLocationPermission.visibility)

        binding.btnScan.performClick()
        // The list fills after discovery finishes, so this waits until row 0 is laid out.
        waitUntil { binding.rvWifi.layoutManager?.findViewByPosition(0) != null }
        val row = binding.rvWifi.layoutManager!!.findViewByPosition(0)!!
        assertEquals("DIRECT-WJ01", row.findViewById<android.widget.TextView>(R.id.tv_device_name).text.toString())
        assertEquals(connect.getString(R.string.connect_available), row.findViewById<android.widget.TextView>(R.id.tv_device_status).text.toString())

        row.performClick()
        // The status shown right after the row tap, before any group has formed.
        assertEquals("WLAN连接中...", binding.tvConnectStatus.text.toString())
        formGroup()
        // Lets the CONNECTED broadcast's handlers start MainActivity before the assert.
        idleFor(100)
        assertEquals(MainActivity::class.java.name, shadowOf(connect).nextStartedActivity.component?.className)
        assertEquals("127.0.0.1", PublicTools.deviceIp)
        assertTrue(WiFiDirectManager.getInstance().isP2pConnect())
    }

    @Test
    fun homeClearsTheWifiDirectFlagWhenTheGroupDrops() {
        // Marks the manager as joined, so the DISCONNECTED broadcast has a flag to clear.
        WiFiDirectManager.getInstance().setP2pConnect(true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        dropGroup()
        assertEquals("设备连接断开", latestToastText())
        assertFalse(WiFiDirectManager.getInstance().isP2pConnect())
    }

    @Test
    fun homeConnectFailureClosesTheSpinnerAndTheNextPeerListJoins() {
        Device.standIn
        dropTcpLink()
        val main = homeReadyToScan()
        failNextConnect()
        scanCode(main)
        // After the connect fails, the progress dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // A peers-changed broadcast makes Home try to join again. connects then holds two
        // addresses: the failed attempt and this one.
        app.sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION))
        idleFor(100)
        assertEquals(2, WifiP2pShadow.connects.size)
        formGroup()
        waitUntil(15000) { UDPUtils.isTcpConnected }
    }

    @Test
    fun scanningTheCodeAgainWhileInTheGroupReconnectsTcpWithoutJoiningAgain() {
        Device.standIn
        dropTcpLink()
        val main = homeReadyToScan()
        scanCode(main)
        formGroup()
        waitUntil(15000) { UDPUtils.isTcpConnected }

        // Drops only TCP, so the group from formGroup is still joined.
        dropTcpLink()
        scanCode(main)
        waitUntil(15000) { UDPUtils.isTcpConnected }
        // One connect in total: the second scan reconnected TCP without asking to join again.
        assertEquals(listOf(device().deviceAddress), WifiP2pShadow.connects)
    }

    @Test
    fun autoConnectByAddressAsksToJoinTheDeviceWithThatAddress() {
        WifiP2pShadow.peers.add(device())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        failNextConnect() // no group forms, so no TCP link follows
        WifiP2pManagerUtils.getInstance().autoConnectTargetDeviceByAddress(device().deviceAddress, false)
        idleFor(100)
        assertEquals(listOf(device().deviceAddress), WifiP2pShadow.connects)
    }

    @Test
    fun connectScreenReportsTheGroupDropping() {
        shadowOf(app).grantPermissions(*WiFiDirectManager.getInstance().requestedPermissions)
        WifiP2pShadow.peers.add(device())
        val binding = Robolectric.buildActivity(ConnectActivity::class.java).setup().get().mBinding
        binding.btnScan.performClick()
        waitUntil { binding.rvWifi.layoutManager?.findViewByPosition(0) != null }
        binding.rvWifi.layoutManager!!.findViewByPosition(0)!!.performClick()
        dropGroup()
        assertEquals(app.getString(R.string.connect_out), binding.tvConnectStatus.text.toString())
        assertFalse(WiFiDirectManager.getInstance().isP2pConnect())
    }

    @Test
    fun connectScreenWithoutWifiDirectSaysTheScanFailed() {
        shadowOf(app).grantPermissions(*WiFiDirectManager.getInstance().requestedPermissions)
        val controller = Robolectric.buildActivity(ConnectActivity::class.java)
        // Removes the P2P service from the activity's base context before setup, so the activity
        // has no WifiP2pManager.
        Shadow.extract<ShadowContextImpl>(controller.get().baseContext).removeSystemService(Context.WIFI_P2P_SERVICE)
        controller.setup().get().mBinding.btnScan.performClick()
        idleFor(100)
        assertEquals("扫描失败，请重新点击扫描", latestToastText())
        val manager = WiFiDirectManager.getInstance()
        // Without a manager, both calls return false. withTimeout(1000) fails the test if either
        // waits on a callback that never comes.
        runBlocking { withTimeout(1000) { assertFalse(manager.stopScanWiFi()); assertFalse(manager.cancelConnect()) } }
    }
}
