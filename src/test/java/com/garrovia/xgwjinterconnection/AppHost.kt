package com.garrovia.xgwjinterconnection

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.garrovia.xgwjinterconnection.activity.MainActivity
import com.garrovia.xgwjinterconnection.activity.login.LoginActivity
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

/**
 * Starts the app in Robolectric, its host on this machine: creates the Application, opens the
 * launcher activity and prints what the screen shows. With -Dhost.login=true it then logs in as
 * the stand-in's user and prints Home once the device link is up (start the device stand-in first,
 * see README).
 * Run by main(), not by surefire (the name does not end in Test).
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {

    @Test
    fun run() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        printScreen(login)
        if (!java.lang.Boolean.getBoolean("host.login")) return

        // The stand-in's user (stubs/device-state.json), typed as a user does.
        login.findViewById<EditText>(R.id.et_input_account).setText("admin")
        login.findViewById<EditText>(R.id.et_input_pwd).setText("123456")
        login.findViewById<View>(R.id.btn_login).performClick()
        waitUntil(15000) { shadowOf(login).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        // Home shows the link, up since login, at its first poll.
        waitUntil(15000) { UDPUtils.isTcpConnected && main.home().mBinding.tvGearPosition.text.isNotEmpty() && main.home().mBinding.ivScan.visibility == View.GONE }
        printScreen(main)
    }

    private fun printScreen(activity: Activity) {
        println("=== ${activity.javaClass.simpleName}")
        printView(activity.window.decorView, 0)
    }

    private fun printView(view: View, depth: Int) {
        if (!view.isShown) return
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString().orEmpty()
        val hint = (view as? EditText)?.hint?.toString().orEmpty()
        if (id != null || text.isNotEmpty() || hint.isNotEmpty()) {
            val shown = listOf(text, if (hint.isNotEmpty()) "(hint: $hint)" else "").filter { it.isNotEmpty() }.joinToString(" ")
            println("  ".repeat(depth) + "${view.javaClass.simpleName} ${id ?: ""} $shown".trimEnd())
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printView(view.getChildAt(i), depth + 1)
    }
}

fun main() {
    val result = JUnitCore.runClasses(AppHost::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
