package com.garrovia.xgwjinterconnection

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.garrovia.xgwjinterconnection.activity.MainActivity
import com.garrovia.xgwjinterconnection.activity.hotline.HotlineActivity
import com.garrovia.xgwjinterconnection.activity.policy.PolicyActivity
import com.garrovia.xgwjinterconnection.fragment.FragmentMine
import com.garrovia.xgwjinterconnection.utils.ParamConstant
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import com.garrovia.xgwjinterconnection.utils.VoiceUtils
import com.garrovia.xgwjinterconnection.utils.WiKaMMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class VoiceControlTest {

    @After
    fun tearDown() {
        System.clearProperty("sherpa.onnx.phrase")
    }

    /** The floating voice ball on this activity's screen, or null. */
    private fun Activity.voiceBall(): View? {
        val found = ArrayList<View>()
        window.decorView.findViewsWithText(found, getString(R.string.voice_ball), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.firstOrNull()?.parent as View?
    }

    private fun voiceFrames(from: Int) =
        Device.standIn.frames.drop(from).filter { it.type == 2 && it.code == UDPUtils.SEND_MSG_VOICE }.map { it.value }

    @Test
    fun mineVoiceSwitchStoresTheStatusAndShowsTheBallOutsideFilteredActivities() {
        WiKaMMKVUtils.getInstance().put(ParamConstant.MMKV_VOICE_STATUS, false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(main.voiceBall())
        Thread.sleep(600) // FragmentSwitcher drops a switch within 500 ms of the last one
        main.mBinding.navView.selectedItemId = R.id.navigation_mine
        idleFor(100)
        val mine = main.supportFragmentManager.findFragmentByTag("FragmentMine") as FragmentMine
        mine.mBinding.switchCompat.performClick()
        assertEquals(true, WiKaMMKVUtils.getInstance().getBoolean(ParamConstant.MMKV_VOICE_STATUS))
        assertNotNull(main.voiceBall())

        mine.mBinding.rlHotlineLayout.performClick()
        val hotline = Robolectric.buildActivity(HotlineActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertNull(hotline.voiceBall())
        mine.mBinding.rlUserAgreement.performClick()
        val policy = Robolectric.buildActivity(PolicyActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertNotNull(policy.voiceBall())

        // A MainActivity opened later shows the ball on resume from the stored status.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(again.voiceBall())

        mine.mBinding.switchCompat.performClick()
        assertEquals(false, WiKaMMKVUtils.getInstance().getBoolean(ParamConstant.MMKV_VOICE_STATUS))
        assertNull(again.voiceBall())
    }

    /** A microphone that hears every sample at this level; returns how many reads it has had. */
    private fun microphone(level: Short): () -> Int {
        val reads = AtomicInteger()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                Thread.sleep(sizeInShorts / 16L) // as a microphone does: 16 samples a millisecond
                audioData.fill(level, offsetInShorts, offsetInShorts + sizeInShorts)
                reads.incrementAndGet()
                return sizeInShorts
            }
        })
        WiKaMMKVUtils.getInstance().put(ParamConstant.MMKV_VOICE_STATUS, true)
        return { reads.get() }
    }

    /** Taps the voice ball and presses the speak button; returns the speech dialog. */
    private fun MainActivity.pressToSpeak(): Dialog {
        voiceBall()!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val speak = dialog.findViewById<View>(R.id.btn_speech)
        waitUntil { speak.visibility == View.VISIBLE }
        speak.touch(0f, 0f, MotionEvent.ACTION_DOWN)
        return dialog
    }

    /** Lifts the finger from the speak button. */
    private fun Dialog.liftFromSpeak() = findViewById<View>(R.id.btn_speech).touch(0f, 0f, MotionEvent.ACTION_UP)

    /**
     * Logs in, says 开空调 on the speak button and waits until its code reaches the device; returns
     * the speech dialog and the number of frames the device had before.
     */
    private fun speakOpenAirCondition(): Pair<Dialog, Int> {
        System.setProperty("sherpa.onnx.phrase", "开空调")
        microphone(100)
        val main = loginToMain()
        val from = Device.standIn.frames.size
        val dialog = main.pressToSpeak()
        waitUntil { 1 in voiceFrames(from) }
        return dialog to from
    }

    @Test
    fun tapOnTheBallAndSpeakSendsThePhrasesCodeToTheDevice() {
        val (dialog, _) = speakOpenAirCondition()
        assertEquals("开空调", dialog.findViewById<TextView>(R.id.tv_speech).text.toString())
        dialog.liftFromSpeak()
    }

    @Test
    fun speakingIntoSilenceKeepsTheWaveDrawing() {
        val reads = microphone(0)
        val dialog = Robolectric.buildActivity(MainActivity::class.java).setup().get().pressToSpeak()
        waitUntil { reads() >= 2 } // the first chunk's level is on its way to the wave view
        idleFor(600)
        dialog.findViewById<View>(R.id.voice_view).draw(Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)))
        dialog.liftFromSpeak()
    }

    @Test
    fun speechGoingOnAfterAnEndpointStartsANewUtterance() {
        val (dialog, from) = speakOpenAirCondition()
        // Two more 100 ms chunks of speech: too short for a new utterance to reach its endpoint.
        val end = System.currentTimeMillis() + 200
        waitUntil { System.currentTimeMillis() > end }
        Thread.sleep(100)
        assertEquals(listOf(1), voiceFrames(from))
        dialog.liftFromSpeak()
    }

    @Test
    fun destroyingMainWhileRecordingStopsTheMicrophone() {
        val reads = microphone(100)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().pressToSpeak()
        waitUntil { reads() > 0 }
        controller.destroy()
        val after = reads()
        Thread.sleep(500)
        assertTrue(reads() <= after + 1)
    }

    @Test
    fun refusingTheMicrophoneTwiceOffersTheSettingsDialog() {
        WiKaMMKVUtils.getInstance().put(ParamConstant.MMKV_VOICE_STATUS, true)
        WiKaMMKVUtils.getInstance().put(ParamConstant.MMKV_MIC_PERMISSION, false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(2) {
            val before = ShadowDialog.getLatestDialog()
            main.voiceBall()!!.performClick()
            val request = shadowOf(main).lastRequestedPermission
            assertTrue(Manifest.permission.RECORD_AUDIO in request.requestedPermissions)
            // The platform's answer to requestPermissions, as the system delivers it.
            val refused = Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED))
            shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, refused)
            idleFor(100)
            if (it == 0) assertSame(before, ShadowDialog.getLatestDialog())
        }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_sure).performClick()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun voiceRulesSendOnlyPhrasesThatNameACommand() {
        loginToMain()
        val from = Device.standIn.frames.size
        VoiceUtils.processVoice("打开") // only the first word group: nothing is sent
        VoiceUtils.processVoice("进入主界面") // all three groups, but no command has this phrase
        VoiceUtils.processVoice("这个不错") // only the measure word of the third group
        VoiceUtils.processVoice("空调") // contained in 开空调
        waitUntil { voiceFrames(from).isNotEmpty() }
        assertEquals(listOf(1), voiceFrames(from))
    }
}
