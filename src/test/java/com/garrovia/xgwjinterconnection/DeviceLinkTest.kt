package com.garrovia.xgwjinterconnection

import android.view.View
import com.garrovia.xgwjinterconnection.activity.MainActivity
import com.garrovia.xgwjinterconnection.activity.hotline.HotlineActivity
import com.garrovia.xgwjinterconnection.activity.login.LoginActivity
import com.garrovia.xgwjinterconnection.utils.DateUtils
import com.garrovia.xgwjinterconnection.utils.ParamConstant
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import com.garrovia.xgwjinterconnection.utils.WiKaMMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.device.Frame
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class DeviceLinkTest {

    @Test
    fun loginConnectsToTheDeviceAndOpensMain() {
        val login = tapLogin()
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertTrue(login.isFinishing)
        waitUntil { UDPUtils.isTcpConnected }
    }

    @Test
    fun singleSignOnStoresTodayOrFalseAndForgotPasswordShowsItsToast() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.mBinding.cbSingleSignOn.isChecked = true
        assertEquals(DateUtils.getNowDate(), WiKaMMKVUtils.getInstance().getString(ParamConstant.MMKV_SINGLE_SIGN_ON))
        login.mBinding.cbSingleSignOn.isChecked = false
        assertEquals("false", WiKaMMKVUtils.getInstance().getString(ParamConstant.MMKV_SINGLE_SIGN_ON))

        login.mBinding.tvForgetPwd.performClick()
        assertEquals("修改密码", latestToastText())
    }

    @Test
    fun homeShowsTheDeviceStatusWithItsColourRules() {
        val home = loginToMain().home().mBinding
        val asked = { Device.standIn.frames.filter { it.type == 1 }.map { it.code }.toSet() }
        waitUntil { asked().containsAll(listOf(2, 3, 5)) && home.tvOil.text.toString() == "56" && home.ivWarning.drawable.level == 1 }

        val context = RuntimeEnvironment.getApplication()
        assertEquals("3", home.tvGearPosition.text.toString())
        assertEquals(context.getColor(R.color.blue_126dca), home.tvOil.currentTextColor)
        assertEquals("86", home.tvTemperature.text.toString())
        assertEquals(context.getColor(R.color.blue_126dca), home.tvTemperature.currentTextColor)
        assertEquals("8", home.tvUrea.text.toString())
        assertEquals(context.getColor(R.color.red_F44336), home.tvUrea.currentTextColor)
        assertEquals(View.GONE, home.ivScan.visibility)
        assertEquals(1, home.ivWifi.drawable.level)
    }

    @Test
    fun hornReachesTheDevice() {
        val home = loginToMain().home().mBinding
        waitUntil { home.tvOil.text.toString() == "56" }
        home.btnHorn.performClick()
        waitUntil { Frame(2, UDPUtils.SEND_MSG_HORN, 17, null) in Device.standIn.frames }
    }

    @Test
    fun connectedHomeCardsDisconnectDialogDropsTheWifiDirectGroup() {
        val home = loginToMain().home().mBinding
        waitUntil { home.ivScan.visibility == View.GONE }
        home.cvConnect.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure).performClick()
        idleFor(100)
        assertEquals("设备连接断开", latestToastText())
    }

    @Test
    fun deviceClosingTheLinkDisconnectsTcp() {
        val home = loginToMain().home().mBinding
        waitUntil { home.tvOil.text.toString() == "56" }
        Device.standIn.sendClose()
        waitUntil { !UDPUtils.isTcpConnected }
    }

    /** The link status UDPUtils reports to its listener, as the screens receive it. */
    private fun linkStatus(): AtomicBoolean {
        val connected = AtomicBoolean()
        UDPUtils.addDataReceiveListener(object : UDPUtils.DataReceiverListener {
            override fun onDataReceive(data: Any?, type: Int) {}
            override fun onConnectStatus(connect: Boolean) = connected.set(connect)
        })
        return connected
    }

    @Test
    fun tcpServerReportsAClientConnection() {
        val connected = linkStatus()
        UDPUtils.tcpServer()
        var client: Socket? = null
        waitUntil { client = runCatching { Socket("127.0.0.1", 15123) }.getOrNull(); client != null }
        client.use { waitUntil { connected.get() } }
    }

    @Test
    fun udpConnectReportsConnectedWhenAHeartBeatArrives() {
        val connected = linkStatus()
        UDPUtils.udpConnect("127.0.0.1", 18080)
        DatagramSocket().use { socket ->
            val beat = "heart_beat".toByteArray()
            waitUntil {
                socket.send(DatagramPacket(beat, beat.size, InetAddress.getLoopbackAddress(), 18080))
                connected.get()
            }
        }
    }

    @Test
    fun heartbeatOnATcpLinkTheDeviceAnswersOnRaisesNoFalseAlarm() {
        connectToDevice()
        val answered = AtomicBoolean()
        val falseAlarm = AtomicBoolean()
        UDPUtils.addDataReceiveListener(object : UDPUtils.DataReceiverListener {
            override fun onDataReceive(data: Any?, type: Int) = answered.set(true)
            // A heartbeat failure reports the link down while its TCP status is still connected.
            override fun onConnectStatus(connect: Boolean) { if (!connect && UDPUtils.isTcpConnected) falseAlarm.set(true) }
        })
        UDPUtils.sendMsg("heart_beat")
        waitUntil { UDPUtils.sendRequestMsg(UDPUtils.GET_MSG_USER_INFO); answered.get() }
        idleFor(5000)
        assertFalse(falseAlarm.get())
    }

    @Test
    fun aScreenThatOpenedTheUdpLinkLetsGoOfItsListenerWhenDestroyed() {
        System.setProperty("device.udp.host", "127.0.0.1")
        System.setProperty("device.udp.port", "18081")
        val screen = Robolectric.buildActivity(HotlineActivity::class.java).setup()
        screen.get().startConnect()
        screen.destroy()
        assertNull(UDPUtils.receiverListener)
    }
}
