package com.garrovia.xgwjinterconnection

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import standin.device.VehicleDeviceStandIn
import java.io.File
import java.time.Duration

/**
 * The device stand-in every test talks to, started once for the whole run on the ports the app
 * dials (login 9002, Wi-Fi Direct group owner 1995), with the app pointed at this machine.
 */
object Device {
    val standIn: VehicleDeviceStandIn by lazy {
        System.setProperty("device.tcp.host", "127.0.0.1")
        VehicleDeviceStandIn(File("stubs/device-state.json"), 9002, 1995).start()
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
