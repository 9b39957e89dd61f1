/*
 * Covers the Mine tab and the screen tab of MainActivity. openMine builds Main, waits out
 * FragmentSwitcher's 500 ms guard, switches to the Mine tab and returns the FragmentMine binding.
 * Each test then taps rows and follows each started intent with opened, which checks the target
 * class and builds that activity from the recorded intent. install registers packages with intent
 * filters in the shadow PackageManager. checkActivities(true) makes startActivity throw when
 * nothing resolves, so tests can check both the missing-app toast and the intent sent once a
 * matching app exists.
 */
package com.garrovia.xgwjinterconnection

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import com.garrovia.xgwjinterconnection.activity.MainActivity
import com.garrovia.xgwjinterconnection.activity.hotline.HotlineActivity
import com.garrovia.xgwjinterconnection.activity.person.PersonProtectionActivity
import com.garrovia.xgwjinterconnection.activity.person.ProtectionInfoActivity
import com.garrovia.xgwjinterconnection.activity.policy.PolicyActivity
import com.garrovia.xgwjinterconnection.databinding.FragmentMineBinding
import com.garrovia.xgwjinterconnection.fragment.FragmentMine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MineTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Opens Main and taps the Mine tab. */
    private fun openMine(): Pair<MainActivity, FragmentMineBinding> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // FragmentSwitcher drops a switch within 500 ms (wall clock) of the one Main made at start.
        Thread.sleep(550)
        main.mBinding.navView.selectedItemId = R.id.navigation_mine
        // Runs pending main-looper work so the fragment transaction commits before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if no fragment has the tag FragmentMine.
        return main to (main.supportFragmentManager.findFragmentByTag("FragmentMine") as FragmentMine).mBinding
    }

    /** Opens the activity that the last startActivity of from asked for, checking its class. */
    private fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        // Taking the next started intent removes it from the queue, so calls in a loop see each
        // start in order.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Makes pkg an installed app whose activity takes intent filter. */
    private fun install(pkg: String, filter: IntentFilter) {
        val pm = shadowOf(app.packageManager)
        // The package must exist before an activity and its filter can be registered under it.
        pm.installPackage(PackageInfo().apply { packageName = pkg })
        val activity = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(activity)
        // Implicit startActivity only matches filters that carry CATEGORY_DEFAULT. apply changes
        // the filter passed in, which is why callers hand over copies.
        pm.addIntentFilterForActivity(activity, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    @Test
    fun hotlineRowOpensHotlineWhoseRowsDialAndBrowse() {
        val (main, mine) = openMine()
        mine.rlHotlineLayout.performClick()
        val hotline = opened(main, HotlineActivity::class.java)

        hotline.mBinding.rlCall.performClick()
        val dial = shadowOf(hotline).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:400-000-0000", dial.action to dial.dataString)
        hotline.mBinding.rlWeb.performClick()
        val web = shadowOf(hotline).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://www.company.example", web.action to web.dataString)
    }

    @Test
    fun agreementRowsOpenPolicyWithTheirAssetPage() {
        val (main, mine) = openMine()
        for ((row, page) in listOf(mine.rlUserAgreement to "user_agreement.html", mine.rlPrivatePolicy to "privacy_policy.html")) {
            row.performClick()
            val policy = opened(main, PolicyActivity::class.java)
            assertEquals("file:///android_asset/$page", shadowOf(policy.mBinding.policyView).lastLoadedUrl)
            // Opening the asset throws if the page is missing from the APK's assets.
            app.assets.open(page).close()
        }
    }

    @Test
    fun protectionRowOpensItsListsWithTheirAssetPage() {
        val (main, mine) = openMine()
        mine.rlPersonProtection.performClick()
        val protection = opened(main, PersonProtectionActivity::class.java)
        for ((row, page) in listOf(protection.mBinding.rlPerson to "person_collected.html", protection.mBinding.rlShared to "shared_collected.html")) {
            row.performClick()
            val info = opened(protection, ProtectionInfoActivity::class.java)
            assertEquals("file:///android_asset/$page", shadowOf(info.mBinding.protectionView).lastLoadedUrl)
            app.assets.open(page).close()
        }
    }

    @Test
    fun upgradeOpensTheFirstInstalledStoreOrSaysThereIsNone() {
        // As on a phone: an intent that no installed app takes makes startActivity throw.
        shadowOf(app).checkActivities(true)
        val (main, mine) = openMine()
        mine.ivCheckUpgrade.performClick()
        assertEquals("未检测到应用商店", latestToastText())

        val market = IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("appmarket") }
        // Each package gets its own copy of the market filter.
        install("com.baidu.appsearch", IntentFilter(market))
        install("com.xiaomi.market", IntentFilter(market))
        mine.ivCheckUpgrade.performClick()
        val jump = shadowOf(main).nextStartedActivity
        // Both packages handle appmarket, yet the expected target is the second one installed, so
        // the app's choice is not simply the first package installed.
        assertEquals("com.xiaomi.market", jump.`package`)
        // The details URI names the app's own package.
        assertEquals("appmarket://details?id=${app.packageName}", jump.dataString)
    }

    @Test
    fun versionLabelShowsTheManifestVersion() {
        // The label is "v" followed by the versionName from the manifest.
        assertEquals("v1.0.0", openMine().second.tvAppVersion.text.toString())
    }

    @Test
    fun screenTabConfirmStartsTheExternalAppOrSaysItIsMissing() {
        shadowOf(app).checkActivities(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selects the screen tab and confirms the dialog it opens.
        val confirm = {
            main.mBinding.navView.selectedItemId = R.id.navigation_screen
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure).performClick()
        }
        confirm()
        // No app takes the action yet, so startActivity throws under checkActivities and the
        // not-installed toast shows.
        assertEquals(main.getString(R.string.tips_not_install_jsbl), latestToastText())

        val action = "net.easyconn.carman.action.home"
        install("com.example.companion", IntentFilter(action))
        // Switching back to Home first makes the next selection a real change of tab, so the
        // dialog opens again.
        main.mBinding.navView.selectedItemId = R.id.navigation_home
        confirm()
        // Once a package takes this action, confirming the dialog starts an intent with that
        // action.
        assertEquals(action, shadowOf(main).nextStartedActivity.action)
    }
}
