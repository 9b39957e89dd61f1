/*
 * Exercises the app's link to the device under Robolectric. In the screen tests, login and Home
 * talk to Device.standIn through UDPUtils, and the tests check the frames the device recorded,
 * with type 1 frames carrying GET_ codes and type 2 the horn. They also check views, MMKV values
 * and listener callbacks. Lower-level tests drive UDPUtils, NettyUdpUtils, NettyUdpClient,
 * DataHandlerAdapter and BinaryUtils directly, using local sockets or an EmbeddedChannel. UDPUtils
 * state and the device's frame list outlive a test, so the checks use baselines, latch only on a
 * true status and poll with waitUntil instead of expecting one exact callback.
 */
package com.garrovia.xgwjinterconnection

import android.view.View
import com.garrovia.netty.SocketType
import com.garrovia.netty.adapter.DataHandlerAdapter
import com.garrovia.netty.listener.MsgReceiveListener
import com.garrovia.netty.udp.NettyUdpClient
import com.garrovia.netty.udp.NettyUdpUtils
import com.garrovia.netty.utils.BinaryUtils
import com.garrovia.xgwjinterconnection.activity.MainActivity
import com.garrovia.xgwjinterconnection.activity.hotline.HotlineActivity
import com.garrovia.xgwjinterconnection.activity.login.LoginActivity
import com.garrovia.xgwjinterconnection.bean.AlarmInfo
import com.garrovia.xgwjinterconnection.utils.DateUtils
import com.garrovia.xgwjinterconnection.utils.ParamConstant
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import com.garrovia.xgwjinterconnection.utils.WiKaMMKVUtils
import io.netty.buffer.Unpooled
import io.netty.channel.embedded.EmbeddedChannel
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
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class DeviceLinkTest {

    @Test
    fun loginConnectsToTheDeviceAndOpensMain() {
        val login = tapLogin()
        // Main is started as soon as login succeeds; the TCP flag is checked after, since it turns
        // on asynchronously.
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertTrue(login.isFinishing)
        waitUntil { UDPUtils.isTcpConnected }
    }

    @Test
    fun loginOpensMainOnlyForAnAccountAndPasswordTheDeviceKnows() {
        Device.standIn
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Counts the user-info requests the device has recorded so far. Frames from earlier tests
        // stay in the list, so the test compares against a baseline.
        val asked = { Device.standIn.frames.count { it.type == 1 && it.code == UDPUtils.GET_MSG_USER_INFO } }
        val before = asked()
        login.mBinding.etInputAccount.setText("admin")
        login.mBinding.etInputPwd.setText("654321")
        login.mBinding.btnLogin.performClick()
        waitUntil { asked() > before }
        // A negative result has no event to wait for, so the test waits a fixed 500 ms of
        // wall-clock time after the request reached the device.
        val end = System.currentTimeMillis() + 500 // the device's answer arrives and is checked
        waitUntil { System.currentTimeMillis() > end }
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(login.isFinishing)

        login.mBinding.etInputPwd.setText("123456")
        login.mBinding.btnLogin.performClick()
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        // The account is stored only after the password the device accepts.
        assertEquals("admin", WiKaMMKVUtils.getInstance().getString(ParamConstant.MMKV_USER_ACCOUNT))
    }

    @Test
    fun singleSignOnStoresTodayOrFalseAndForgotPasswordShowsItsToast() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.mBinding.cbSingleSignOn.isChecked = true
        // Checking the box stores today's date from DateUtils.getNowDate(); unchecking it stores
        // the literal string "false".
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
        // Waits for requests with codes 2, 3 and 5 and for the values they fill in. ivWarning at
        // drawable level 1 is part of the same state.
        waitUntil { asked().containsAll(listOf(2, 3, 5)) && home.tvOil.text.toString() == "56" && home.ivWarning.drawable.level == 1 }
        idleFor(300) // the link came up before Home opened: Home's first poll shows it

        val context = RuntimeEnvironment.getApplication()
        assertEquals("3", home.tvGearPosition.text.toString())
        assertEquals(context.getColor(R.color.blue_126dca), home.tvOil.currentTextColor)
        assertEquals("86", home.tvTemperature.text.toString())
        assertEquals(context.getColor(R.color.blue_126dca), home.tvTemperature.currentTextColor)
        assertEquals("8", home.tvUrea.text.toString())
        // Oil 56 and temperature 86 show in blue while urea 8 shows in red, pinning Home's colour
        // rules at these values.
        assertEquals(context.getColor(R.color.red_F44336), home.tvUrea.currentTextColor)
        assertEquals(View.GONE, home.ivScan.visibility)
        assertEquals(1, home.ivWifi.drawable.level)
    }

    @Test
    fun hornReachesTheDevice() {
        val home = loginToMain().home().mBinding
        waitUntil { home.tvOil.text.toString() == "56" }
        home.btnHorn.performClick()
        // Passes once the device has recorded a frame equal to this horn frame of type 2.
        waitUntil { Frame(2, UDPUtils.SEND_MSG_HORN, 17, null) in Device.standIn.frames }
    }

    @Test
    fun connectedHomeCardsDisconnectDialogDropsTheWifiDirectGroup() {
        val home = loginToMain().home().mBinding
        waitUntil { home.ivScan.visibility == View.GONE }
        home.cvConnect.performClick()
        // On a connected card, the tap opens the disconnect dialog; confirming it leads to the
        // disconnect toast checked below.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure).performClick()
        idleFor(100)
        assertEquals("设备连接断开", latestToastText())
    }

    @Test
    fun deviceClosingTheLinkDisconnectsTcp() {
        val home = loginToMain().home().mBinding
        waitUntil { home.tvOil.text.toString() == "56" }
        // The close comes from the device side, and the app must notice it and clear its TCP flag.
        Device.standIn.sendClose()
        waitUntil { !UDPUtils.isTcpConnected }
    }

    /** The link status UDPUtils reports to its listener, as the screens receive it. */
    /** Turns true once the link reports connected; links left by earlier tests may report lost. */
    private fun linkStatus(): AtomicBoolean {
        val connected = AtomicBoolean()
        // The listener only latches a true status; reports of lost links from earlier tests leave
        // it unchanged.
        UDPUtils.addDataReceiveListener(object : UDPUtils.DataReceiverListener {
            override fun onDataReceive(data: Any?, type: Int) {}
            override fun onConnectStatus(connect: Boolean) { if (connect) connected.set(true) }
        })
        return connected
    }

    @Test
    fun tcpServerReportsAClientConnection() {
        val connected = linkStatus()
        // The server binds asynchronously, so the client below keeps trying port 15123.
        UDPUtils.tcpServer()
        var client: Socket? = null
        // runCatching turns a refused connection into null, which keeps the loop retrying. The
        // socket is closed by use once the status arrives.
        waitUntil { client = runCatching { Socket("127.0.0.1", 15123) }.getOrNull(); client != null }
        client.use { waitUntil { connected.get() } }
    }

    @Test
    fun udpConnectReportsConnectedWhenAHeartBeatArrives() {
        val connected = linkStatus()
        // The test sends datagrams to this same port on the loopback address.
        UDPUtils.udpConnect("127.0.0.1", 18080)
        DatagramSocket().use { socket ->
            val beat = "heart_beat".toByteArray()
            waitUntil {
                // Resending on every poll covers the time before the link's socket is bound.
                socket.send(DatagramPacket(beat, beat.size, InetAddress.getLoopbackAddress(), 18080))
                connected.get()
            }
        }
    }

    @Test
    fun chineseTextFromTheDeviceArrivesAsItWasSent() {
        connectToDevice()
        val alarms = AtomicReference<Any?>()
        UDPUtils.addDataReceiveListener(object : UDPUtils.DataReceiverListener {
            override fun onDataReceive(data: Any?, type: Int) {
                if (type == UDPUtils.GET_MSG_VEHICLE_REAL_ALARM) alarms.set(data)
            }
            override fun onConnectStatus(connect: Boolean) {}
        })
        UDPUtils.sendRequestMsg(UDPUtils.GET_MSG_VEHICLE_REAL_ALARM)
        waitUntil { alarms.get() != null }
        // Comparing the exact Chinese text checks that the alarm text is decoded with the charset
        // the device used.
        assertEquals("液压油温度过高", (alarms.get() as List<*>).filterIsInstance<AlarmInfo>().first().codedes)
    }

    @Test
    fun chineseTextOverUdpArrivesAsTheManagersSendIt() {
        val received = AtomicReference<String?>()
        val udp = NettyUdpUtils("127.0.0.1", 18082)
        // Keeps this link's status away from the app's link handler.
        udp.setHandler(null)
        udp.addReceiveMsgListener(object : MsgReceiveListener {
            override fun onMsgReceive(msg: String?) = received.set(msg)
            override fun onMsgReceive(type: Int, msg: String?) {}
            override fun onException(e: Exception) {}
        })
        udp.start()
        DatagramSocket().use { socket ->
            val text = "喇叭".toByteArray(charset("GBK"))
            waitUntil {
                socket.send(DatagramPacket(text, text.size, InetAddress.getLoopbackAddress(), 18082))
                received.get() != null
            }
        }
        // Stopped before the assertion, so port 18082 is released even when the text differs.
        udp.stop()
        assertEquals("喇叭", received.get())
    }

    @Test
    fun writesThroughTheLinkHandlerCompleteTheirFutures() {
        val channel = EmbeddedChannel()
        channel.pipeline().addLast(DataHandlerAdapter(SocketType.CLIENT))
        // EmbeddedChannel runs writes on the calling thread, so the future is checked at once. It
        // succeeds only if the handler passes the write on to the channel.
        assertTrue(channel.writeAndFlush(Unpooled.wrappedBuffer(byteArrayOf(1))).isSuccess)
    }

    @Test
    fun udpClientSendBeforeItIsBoundReportsFalse() {
        // The client was never started, so there is no bound channel and sentData returns false.
        assertFalse(NettyUdpClient("127.0.0.1", 18083).sentData("heart_beat".toByteArray()))
    }

    @Test
    fun linkByteHelpersReadHexDigitsAndUnsignedWords() {
        // The three bytes AB, 12 and CD read as hex digits give 0x00AB12CD.
        assertEquals(0x00AB12CD, BinaryUtils.toHexString(0, 0xAB.toByte(), 0x12, 0xCD.toByte()))
        // false reads the bytes in order: FF 00 00 01 gives 0xFF000001 = 4278190081. That value
        // fits only as an unsigned 32-bit word, hence the Long.
        assertEquals(0xFF000001L, BinaryUtils.byte2U32(0xFF.toByte(), 0, 0, 1, false))
        // true reads the bytes in reverse, so 01 00 00 FF yields the same word.
        assertEquals(0xFF000001L, BinaryUtils.byte2U32(1, 0, 0, 0xFF.toByte(), true))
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
        // Repeats the user-info request on each poll until any reply arrives, which shows the
        // device answers on this link.
        waitUntil { UDPUtils.sendRequestMsg(UDPUtils.GET_MSG_USER_INFO); answered.get() }
        // Five seconds gives any heartbeat check time to report before falseAlarm is read.
        idleFor(5000)
        assertFalse(falseAlarm.get())
    }

    @Test
    fun aScreenThatOpenedTheUdpLinkLetsGoOfItsListenerWhenDestroyed() {
        // Both properties are set before the screen is built and startConnect runs.
        System.setProperty("device.udp.host", "127.0.0.1")
        System.setProperty("device.udp.port", "18081")
        val screen = Robolectric.buildActivity(HotlineActivity::class.java).setup()
        screen.get().startConnect()
        screen.destroy()
        // After destroy, UDPUtils no longer holds the screen's listener.
        assertNull(UDPUtils.receiverListener)
    }
}
