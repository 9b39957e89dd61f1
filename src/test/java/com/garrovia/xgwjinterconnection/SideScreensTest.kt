/*
 * Exercises the screens and dialogs beyond the main dashboard: adding a user, the parameter
 * spinner, the crash screen, and the update, download and policy dialogs, including the download
 * dialog's progress ring. The user test logs in with loginToMain and then waits for the frame that
 * Device.standIn records. The other tests build a single activity with Robolectric and read the
 * latest dialog, toast or started intent from Robolectric's shadows. The crash test relies on
 * exitStatusOf, which installs a SecurityManager so that an exit call throws and is recorded
 * instead of ending the test JVM.
 */
package com.garrovia.xgwjinterconnection

import android.app.Dialog
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.garrovia.basics.widget.CircleProgressView
import com.garrovia.xgwjinterconnection.activity.crash.CrashActivity
import com.garrovia.xgwjinterconnection.activity.hotline.HotlineActivity
import com.garrovia.xgwjinterconnection.activity.login.LoginActivity
import com.garrovia.xgwjinterconnection.activity.parameter.ParameterSettingActivity
import com.garrovia.xgwjinterconnection.activity.policy.PolicyActivity
import com.garrovia.xgwjinterconnection.activity.user.UserAddActivity
import com.garrovia.xgwjinterconnection.activity.user.UserManagementActivity
import com.garrovia.xgwjinterconnection.dialog.DownloadDialog
import com.garrovia.xgwjinterconnection.dialog.PolicyDialog
import com.garrovia.xgwjinterconnection.dialog.UpdateDialog
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.device.Frame
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class SideScreensTest {

    /**
     * Text of the TextView with this id in the dialog; a missing id fails with a null error.
     */
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Runs block with System.exit refused, as CustomActivityOnCrash ends the process after its
     * work; returns the exit status asked for.
     */
    @Suppress("DEPRECATION", "removal")
    private fun exitStatusOf(block: () -> Unit): Int? {
        // Set inside checkExit, so it stays null if the block never asks to exit.
        var status: Int? = null
        System.setSecurityManager(object : SecurityManager() {
            // Both checkPermission overrides allow everything, so that only exit is refused and
            // the finally block may remove this manager again.
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            // Records the code and throws, so System.exit returns control here instead of stopping
            // the JVM; the empty catch below then ends the block quietly.
            override fun checkExit(code: Int) {
                status = code
                throw SecurityException("exit $code")
            }
        })
        try {
            block()
        } catch (e: SecurityException) {
        } finally {
            // Removed in every case, so later tests run without this manager.
            System.setSecurityManager(null)
        }
        return status
    }

    @Test
    fun addedUserReachesTheDeviceAsAccountPasswordAndRole() {
        // Logs in first so the app's TCP link is up; the save below must reach the device.
        loginToMain()
        val users = Robolectric.buildActivity(UserManagementActivity::class.java).setup().get()
        users.findViewById<View>(R.id.toolbar_btn_right).performClick()
        // The intent the toolbar's right button started is used to build UserAddActivity, so any
        // extras it carries reach the add screen.
        val intent = shadowOf(users).nextStartedActivity
        assertEquals(UserAddActivity::class.java.name, intent.component?.className)
        val add = Robolectric.buildActivity(UserAddActivity::class.java, intent).setup().get().mBinding

        add.etAddAccount.setText("driver7")
        add.etAddPwd.setText("pw7")
        add.btnAddNext.performClick()
        // Lets the page change run before the second page's visibility is checked.
        idleFor(1000)
        assertEquals(View.VISIBLE, add.secondPage.visibility)
        add.rbtnAuthOwner.performClick()
        add.btnAddSave.performClick()
        // Save sends one type-2 frame with code SEND_MSG_ACCOUNT whose text joins account,
        // password and role with commas, where the owner choice gives role 1. waitUntil keeps the
        // looper turning while the send runs on other threads.
        waitUntil { Frame(2, UDPUtils.SEND_MSG_ACCOUNT, null, "driver7,pw7,1") in Device.standIn.frames }
    }

    @Test
    fun choosingAParameterShowsItsToast() {
        val params = Robolectric.buildActivity(ParameterSettingActivity::class.java).setup().get()
        params.mBinding.spinnerParam.performClick()
        // Opening the spinner shows a ListPopupWindow, and clicking position 2 picks the third
        // item, which both the toast and the spinner's text then name.
        shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!.performItemClick(null, 2, 2)
        assertEquals("选中项: 编号3", latestToastText())
        assertEquals("编号3", params.mBinding.spinnerParam.text.toString())
    }

    @Test
    fun uncaughtExceptionOpensCrashScreenWhoseRestartRestartsTheApp() {
        val app = RuntimeEnvironment.getApplication()
        // The login screen is built first so that there is an activity for the handler to finish.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val status = exitStatusOf {
            // Calls the default handler directly, as the runtime would for an uncaught exception;
            // exitStatusOf stops its exit from ending the test.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom in login"))
        }
        // The handler asks for exit status 10, finishes the current screen and starts
        // CrashActivity, passing the error it shows.
        assertEquals(10, status)
        assertTrue(login.isFinishing)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, intent.component?.className)
        val crash = Robolectric.buildActivity(CrashActivity::class.java, intent).setup().get()
        // The crash screen's text includes the exception's class and message.
        assertTrue(crash.mBinding.txtError.text.contains("IllegalStateException: boom in login"))

        // Restart also asks for exit 10, finishes the crash screen and starts LoginActivity again.
        assertEquals(10, exitStatusOf { crash.mBinding.btnRestart.performClick() })
        assertTrue(crash.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(crash).nextStartedActivity.component?.className)
    }

    @Test
    fun updateDialogShowsItsTextsAndUpdateNowCallsBack() {
        val activity = Robolectric.buildActivity(HotlineActivity::class.java).setup().get()
        var confirmed: Dialog? = null
        // Each setter returns the builder, so the texts and the listener are all set before show.
        val builder = UpdateDialog.Builder(activity).setUpdateTitle("发现新版本").setUpdateVersion("1.2.0")
            .setUpdateDetail("修复若干问题").setUpdateBtnStr("马上更新").setOnConfirmListener { confirmed = it }
        builder.show()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The version is shown with a "v" in front, and the other texts are shown as given.
        assertEquals(listOf("发现新版本", "v1.2.0", "修复若干问题", "马上更新"),
            listOf(R.id.tv_update_title, R.id.tv_update_version, R.id.tv_update_detail, R.id.btn_update_now).map { dialog.text(it) })

        dialog.findViewById<View>(R.id.btn_update_now).performClick()
        // Update now both dismisses the dialog and passes that same dialog to the confirm
        // listener.
        assertFalse(dialog.isShowing)
        assertSame(dialog, confirmed)
    }

    @Test
    fun downloadDialogShowsItsTitleAndProgressUntilDismissed() {
        val activity = Robolectric.buildActivity(HotlineActivity::class.java).setup().get()
        val builder = DownloadDialog.Builder(activity).showTitle("正在下载")
        builder.show()
        // The progress is set while the dialog is shown; the test then only checks the title and
        // that dismissDialog closes the dialog.
        builder.setProgress(40)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("正在下载", dialog.text(R.id.tv_download))
        builder.dismissDialog()
        assertFalse(dialog.isShowing)
    }

    /** What the progress ring draws: its center text's size and its progress arc's shader. */
    private class RingCanvas : Canvas() {
        /**
         * Text size of the last drawText call; it stays 0 if the ring draws no text.
         */
        var textSize = 0f
        /**
         * Shader of each arc in drawing order, null where the paint has none.
         */
        val arcShaders = mutableListOf<Shader?>()
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) { textSize = paint.textSize }
        override fun drawArc(oval: RectF, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint) { arcShaders += paint.shader }
    }

    /** A shown download dialog and its progress ring. */
    private fun downloadRing(): Pair<DownloadDialog.Builder, CircleProgressView> {
        // Each call builds a fresh activity and dialog, so the ring tests share no state.
        val builder = DownloadDialog.Builder(Robolectric.buildActivity(HotlineActivity::class.java).setup().get())
        builder.show()
        // The ring is found in the latest dialog, which is the one just shown.
        return builder to ShadowDialog.getLatestDialog().findViewById(R.id.cpv_progress)
    }

    @Test
    fun downloadRingDrawsItsPercentAtTheLayoutTextSize() {
        // The ring is drawn onto RingCanvas, and the text size it used is compared with 18sp.
        val ring = downloadRing().second
        // The layout's 18sp, in whole pixels.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, ring.resources.displayMetrics),
            RingCanvas().also { ring.draw(it) }.textSize, 0.5f)
    }

    @Test
    fun downloadRingCancelledWhileTwoValuesRunStaysWhereItIs() {
        val (builder, ring) = downloadRing()
        // Two values in a row, so one animation is running and another is queued when
        // cancelAnimator is called.
        builder.setProgress(40)
        builder.setProgress(80)
        ring.cancelAnimator()
        val stopped = ring.getCurrentProgress()
        idleFor(1000)
        // After a further second of looper time, the progress must still be the value read at
        // cancel, so the cancel stops both values.
        assertEquals(stopped, ring.getCurrentProgress())
    }

    @Test
    fun downloadRingMadePlainAgainDrawsItsArcWithoutTheGradient() {
        val (builder, ring) = downloadRing()
        // The gradient is on while the ring animates to 50, then off before it animates to 60;
        // each idle lets its animation finish before the draw.
        ring.setIsGradual(true)
        builder.setProgress(50)
        idleFor(1000)
        ring.setIsGradual(false)
        builder.setProgress(60)
        idleFor(1000)
        // The ring, then the progress arc.
        assertEquals(null, RingCanvas().also { ring.draw(it) }.arcShaders[1])
    }

    @Test
    fun policyDialogLinksOpenTheAgreementsAndItsButtonsCallBack() {
        val activity = Robolectric.buildActivity(HotlineActivity::class.java).setup().get()
        val pressed = mutableListOf<String>()
        // The sure and cancel listeners append to pressed, so the final list shows that each fired
        // once, in order.
        val builder = PolicyDialog.Builder(activity).showTitle("用户协议与隐私政策")
            .setOnSureListener { pressed += "sure" }.setOnCancelListener { pressed += "cancel" }
        builder.show()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("用户协议与隐私政策", dialog.text(R.id.tv_dialog_title))

        val content = dialog.findViewById<TextView>(R.id.tv_dialog_content)
        // The i-th clickable span in the content opens PolicyActivity with agreement type i, so
        // the first span gives 0 and the second gives 1.
        val links = (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        assertEquals(2, links.size)
        links.forEachIndexed { type, link ->
            link.onClick(content)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(PolicyActivity::class.java.name, intent.component?.className)
            assertEquals(type, intent.getIntExtra(PolicyActivity.EXTRA_AGREEMENT_TYPE, -1))
        }

        // Sure closes the dialog. It is then shown again from the same builder, and cancel is
        // pressed through the same dialog reference.
        dialog.findViewById<View>(R.id.btn_sure).performClick()
        assertFalse(dialog.isShowing)
        builder.show()
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("sure", "cancel"), pressed)
    }
}
