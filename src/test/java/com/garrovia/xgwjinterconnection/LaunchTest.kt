/*
 * Checks that the launcher intent in the manifest resolves to LoginActivity. It also checks that
 * starting LoginActivity with that intent inflates the account, password and login views.
 */
package com.garrovia.xgwjinterconnection

import android.content.Intent
import com.garrovia.xgwjinterconnection.activity.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherOpensLoginWithItsLayout() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component?.className)

        // A copy of the launch intent gives the activity the same action and categories as a start
        // from the home screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(launch)).setup().get()
        assertNotNull(login.findViewById(R.id.et_input_account))
        assertNotNull(login.findViewById(R.id.et_input_pwd))
        assertNotNull(login.findViewById(R.id.btn_login))
    }
}
