package com.garrovia.xgwjinterconnection

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.garrovia.xgwjinterconnection.activity.MainActivity
import com.garrovia.xgwjinterconnection.activity.login.LoginActivity
import com.garrovia.xgwjinterconnection.fragment.FragmentHome
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.device.Frame
import standin.device.VehicleDeviceStandIn
import java.io.File
import java.time.Duration

/**
 * The device stand-in every test talks to, started once for the whole run on the ports the app
 * dials (login 9002 and Wi-Fi Direct group owner 1995; -Dtest.device.port and -Dtest.device.p2p.port
 * move them, 0 for any free port), with the app pointed at this machine.
 */
object Device {
    val standIn: VehicleDeviceStandIn by lazy {
        val loginPort = Integer.getInteger("test.device.port", 9002)
        System.setProperty("device.tcp.host", "127.0.0.1")
        System.setProperty("device.tcp.port", loginPort.toString())
        val p2pPort = Integer.getInteger("test.device.p2p.port", 1995)
        VehicleDeviceStandIn(File("stubs/device-state.json"), loginPort, p2pPort).start()
    }
}

/** Runs the main looper (and its clock) while other threads work, until condition holds. */
fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
        idleFor(50)
        Thread.sleep(20)
    }
}

fun idleFor(ms: Long) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

/**
 * Opens the login screen, types the stand-in's user (stubs/device-state.json) and taps login, as a
 * user does: it dials the device stand-in and waits until the device's user list lets login start
 * the main screen.
 */
fun tapLogin(): LoginActivity {
    Device.standIn
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.mBinding.etInputAccount.setText("admin")
    login.mBinding.etInputPwd.setText("123456")
    login.findViewById<View>(R.id.btn_login).performClick()
    waitUntil { shadowOf(login).peekNextStartedActivity() != null }
    return login
}

/** Taps login and opens the MainActivity it starts, with the device link up. */
fun loginToMain(): MainActivity {
    val login = tapLogin()
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    waitUntil { UDPUtils.isTcpConnected }
    return main
}

fun MainActivity.home(): FragmentHome = supportFragmentManager.findFragmentByTag("FragmentHome") as FragmentHome

/** The text of the latest TipsToast. */
fun latestToastText(): String =
    ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.garrovia.basics.R.id.tip_toast_txt).text.toString()

/**
 * Taps login, which opens the app's TCP link to the device stand-in, and waits until a frame sent
 * through that new link arrives (an older link may still report connected for a moment).
 */
fun connectToDevice() {
    tapLogin()
    val before = Device.standIn.frames.size
    waitUntil {
        UDPUtils.sendRequestMsg(UDPUtils.GET_MSG_USER_INFO)
        Device.standIn.frames.size > before
    }
}

/** Waits until the device stand-in has received this control frame. */
fun waitForControl(code: Int, value: Int) = waitUntil { Frame(2, code, value, null) in Device.standIn.frames }

/** Taps the left or right label of a SwitchOnOffView. */
fun View.tapSwitch(left: Boolean) =
    findViewById<View>(if (left) R.id.tv_switch_left else R.id.tv_switch_right).performClick()

/** A finger put down and lifted at (x, y) of this view. */
fun View.touchAt(x: Float, y: Float) = touch(x, y, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)

/** These touch actions at (x, y) of this view, one after the other. */
fun View.touch(x: Float, y: Float, vararg actions: Int) {
    val time = SystemClock.uptimeMillis()
    for (action in actions) {
        dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }
}
