package com.garrovia.xgwjinterconnection

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric makes a new Application for every test in one JVM, but the process-wide uncaught
 * exception handler stays. Clearing it before each test's Application is created lets
 * WKApplication install CustomActivityOnCrash for that Application, as at a process start.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = Thread.setDefaultUncaughtExceptionHandler(null)
}
