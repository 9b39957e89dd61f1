/*
 * Runs the main screen, which switches bottom-navigation tabs and shows a floating voice ball that
 * opens a speech dialog for on-device streaming speech recognition. Tapping the ball checks
 * microphone permission, shows the dialog and, on first use, loads the recognizer model on a
 * pooled worker thread. Dialog callbacks start or stop recording. A recording worker reads 100 ms
 * blocks from the microphone, feeds them to a recognizer stream, computes a decibel level and
 * posts partial and final text back to the dialog on the main thread. The volatile isRecording
 * flag and the audioRecord reference are shared by the main thread and the worker, and tell the
 * worker when to quit.
 */
package com.garrovia.xgwjinterconnection.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.k2fsa.sherpa.onnx.OnlineRecognizer
import com.k2fsa.sherpa.onnx.OnlineRecognizerConfig
import com.k2fsa.sherpa.onnx.OnlineStream
import com.k2fsa.sherpa.onnx.getEndpointConfig
import com.k2fsa.sherpa.onnx.getFeatureConfig
import com.k2fsa.sherpa.onnx.getModelConfig
import com.garrovia.basics.widget.floating.FloatWindow
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.activity.aircondition.AirConditionActivity
import com.garrovia.xgwjinterconnection.activity.alarm.FaultAlarmActivity
import com.garrovia.xgwjinterconnection.activity.control.ControlActivity
import com.garrovia.xgwjinterconnection.activity.hotline.HotlineActivity
import com.garrovia.xgwjinterconnection.activity.login.LoginActivity
import com.garrovia.xgwjinterconnection.activity.parameter.ParameterSettingActivity
import com.garrovia.xgwjinterconnection.activity.user.UserAddActivity
import com.garrovia.xgwjinterconnection.activity.user.UserManagementActivity
import com.garrovia.xgwjinterconnection.activity.vehicle.VehicleInfoActivity
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.databinding.ActivityMainBinding
import com.garrovia.xgwjinterconnection.dialog.CommonDialog
import com.garrovia.xgwjinterconnection.dialog.SpeechDialog
import com.garrovia.xgwjinterconnection.fragment.FragmentControl
import com.garrovia.xgwjinterconnection.fragment.FragmentHome
import com.garrovia.xgwjinterconnection.fragment.FragmentMine
import com.garrovia.xgwjinterconnection.fragment.FragmentSwitcher
import com.garrovia.xgwjinterconnection.utils.ParamConstant
import com.garrovia.xgwjinterconnection.utils.PublicTools
import com.garrovia.xgwjinterconnection.utils.WiKaMMKVUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.log10
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : WKBaseActivity<ActivityMainBinding>() {

    private val TAG = javaClass.simpleName

    private lateinit var fragmentSwitcher: FragmentSwitcher
    /**
     * Built on the first tap and then reused, so the dialog callbacks are registered only once.
     */
    private var speechDialog: SpeechDialog.Builder? = null

    private val requestedPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
    private var recognizer: OnlineRecognizer? = null
    private var audioRecord: AudioRecord? = null
    private val audioSource = MediaRecorder.AudioSource.MIC
    private val sampleRateInHz = 16000
    private val channelConfig = AudioFormat.CHANNEL_IN_MONO
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT

    private var idx: Int = 0
    /**
     * Latest recognizer text, written by the recording worker and shown as the final message when
     * stopAsr runs.
     */
    private var lastText: String = ""

    /**
     * Volatile so the worker thread sees the main thread's write of false and leaves its read
     * loop.
     */
    @Volatile
    private var isRecording: Boolean = false

    /**
     * Created on demand by checkExecutor and replaced once shut down; it runs both model loading
     * and the recording worker.
     */
    private var executorService: ExecutorService? = null

    override fun needFullScreen(): Boolean = false

    override fun initViewAndData(savedInstanceState: Bundle?) {
        setStatusBarTransparent()
        fragmentSwitcher = FragmentSwitcher(this, R.id.nav_fragment_container)
        // Home is shown at launch, before any tab is tapped.
        fragmentSwitcher.switch(FragmentHome::class.java)
        // A null tint list keeps the icons' own colours.
        mBinding.navView.setItemIconTintList(null)
        mBinding.navView.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_home -> {
                    // The new instance only supplies its class; FragmentSwitcher is given the
                    // class, not this object.
                    onTabSelected(FragmentHome())
                }

                R.id.navigation_screen -> {
                    // This tab switches no fragment; it only asks whether to open the other app.
                    showOpenCarBitDialog()
                }

                R.id.navigation_control -> {
                    onTabSelected(FragmentControl())
                }

                R.id.navigation_mine -> {
                    onTabSelected(FragmentMine())
                }
            }

            // Returning true lets the navigation view mark the tapped item as selected, including
            // the screen item.
            true
        }
        initFloatingVoiceBallView()
    }

    override fun onStart() {
        super.onStart()
    }

    private fun onTabSelected(fragment: Fragment) {
        fragmentSwitcher.switch(fragment.javaClass)
    }

    override fun actionBarRightClick() {

    }

    private fun initFloatingVoiceBallView() {
        //设置属性
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, // Width
            FrameLayout.LayoutParams.WRAP_CONTENT // Height
        )
        lp.gravity = Gravity.BOTTOM or Gravity.END
        // Keeps the left and top margins, sets the right margin to zero and lifts the ball 220
        // pixels above the bottom edge.
        lp.setMargins(lp.leftMargin, lp.topMargin, 0, 220)

        // Built on the application context, so the ball is not tied to this activity instance.
        FloatWindow.with(application)
            .setLayoutId(R.layout.layout_floating_voice_ball) //悬浮窗控件id
            .setFilter(
                LoginActivity::class.java,
                ControlActivity::class.java,
                AirConditionActivity::class.java,
                FaultAlarmActivity::class.java,
                HotlineActivity::class.java,
                ParameterSettingActivity::class.java,
                UserManagementActivity::class.java,
                UserAddActivity::class.java,
                VehicleInfoActivity::class.java
            )
            .setLayoutParam(lp)
            .build()

        FloatWindow.get().setOnClickListener {

            // Every tap goes through initSpeech, so permission is checked again each time.
            initSpeech()
        }
    }

    /**
     * Registered as a field initializer, so it is in place before the activity starts, as the
     * Activity Result API requires.
     */
    private val requestPermissionLaunch =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            if (map.values.all { it }) {
                initSpeech()
            } else {
                // The first denial only stores a flag. Once that flag is stored, a later denial
                // opens the settings prompt instead: first deny stores true, second deny reads
                // true and calls showMicDialog.
                val deniedBefore =
                    WiKaMMKVUtils.getInstance().getBoolean(ParamConstant.MMKV_MIC_PERMISSION) == true
                if (deniedBefore) {
                    showMicDialog()
                } else {
                    WiKaMMKVUtils.getInstance().put(ParamConstant.MMKV_MIC_PERMISSION, true)
                }
            }
        }


    private fun initSpeech() {
        if (!hasAudioPermission()) {
            // When permission is granted, the launcher callback calls initSpeech again.
            requestPermissionLaunch.launch(requestedPermissions)
            return
        }

        if (speechDialog == null) {

            speechDialog = SpeechDialog.Builder(this)

                .addVoiceDialogCallBack(object : SpeechDialog.Builder.VoiceDialogCallBack {
                    override fun onDialogDismiss() {
                        stopAsr()
                    }

                    override fun onStartRecord() {
                        startAsr()
                    }

                    override fun onStopRecord() {
                        stopAsr()
                    }
                })
        }

        // Each showing starts from the listening prompt, not the text of the previous session.
        speechDialog?.updateAsrMsg(false, getString(R.string.voice_listening))
        speechDialog?.show()

        Log.e(TAG, "initFloatingVoiceBallView: recognizer = $recognizer")

        // The model is loaded on demand. The recognizer stays null until initModel finishes on the
        // worker thread.
        if (recognizer == null) {
            initVoice()
        }

    }

    override fun onResume() {
        super.onResume()

        // The ball is shown only when the stored voice status is true, and this is checked again
        // on every resume.
        val isVoiceOpen =
            WiKaMMKVUtils.getInstance().getBoolean(ParamConstant.MMKV_VOICE_STATUS) as Boolean
        Log.e(TAG, "initFloatingVoiceBallView: isVoiceOpen = $isVoiceOpen")
        if (isVoiceOpen) {
            FloatWindow.get().show()
        }
    }

    private fun hasAudioPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends a recording and waits for its worker, so the recorder and the recognizer are
        // released only after their last use.
        isRecording = false
        executorService?.shutdown()
        executorService?.awaitTermination(1, TimeUnit.SECONDS)
        audioRecord?.release()
        audioRecord = null
        recognizer?.release()
    }

    private fun initVoice() {
        // Makes sure a live pool exists before loading work is submitted.
        checkExecutor()

        // The loading view stays up until initModel posts its hide call to the main thread.
        speechDialog?.showLoadingView(true)

        executorService?.execute {
            initModel()
        }

    }

    private fun initModel() {
        // Model type 8 is passed as is to getModelConfig, and the !! there throws on the worker
        // thread if no config comes back.
        val firstType = 8
        Log.i(TAG, "Select model type $firstType")

        // Features are computed at 16000 Hz, the same rate used by the recorder and by
        // acceptWaveform.
        val featureConfig = getFeatureConfig(sampleRate = sampleRateInHz, featureDim = 80)
        val modelConfig = getModelConfig(type = firstType)!!
        val endpointConfig = getEndpointConfig()

        val config = OnlineRecognizerConfig(
            featConfig = featureConfig,
            modelConfig = modelConfig,
            endpointConfig = endpointConfig,
            enableEndpoint = true,
        )

        // The model files are read through the activity's asset manager.
        recognizer = OnlineRecognizer(
            assetManager = assets,
            config = config,
        )

        Log.i(TAG, "Select model type end")

        // lifecycleScope runs on the main thread, so the dialog is touched on the UI thread and
        // not on the loading worker.
        this@MainActivity.lifecycleScope.launch {
            speechDialog?.showLoadingView(false)
        }
    }

    private fun startAsr() {
        // Acts as a toggle: a start request made while recording stops instead.
        if (!isRecording) {
            initMicrophone()
            // A recorder that fails to initialize is released and cleared, so initMicrophone
            // builds a new one on the next start.
            if (audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "Failed to initialize microphone")
                audioRecord?.release()
                audioRecord = null
                return
            }
            Log.i(TAG, "state: ${audioRecord?.state}")
            audioRecord!!.startRecording()
            // The flag is set before the worker is submitted, so its loop condition holds from the
            // first check.
            isRecording = true

            // Cleared so that a stop before any decoding shows empty text, not the previous
            // session's result.
            lastText = ""
            idx = 0

            executorService?.execute {
                processSamples()
            }
            Log.i(TAG, "Started recording")
        } else {
            stopAsr()
        }
    }

    private fun stopAsr() {
        // Clearing the flag and nulling audioRecord both end the worker's loop, because it checks
        // the flag and the recorder's identity.
        isRecording = false
        audioRecord?.stop()
        audioRecord?.release()
        audioRecord = null

        this@MainActivity.lifecycleScope.launch {
            speechDialog?.stopRecord()
        }

        Log.i(TAG, "Stopped recording")

        speechDialog?.updateAsrMsg(true, lastText)
    }

    private fun initMicrophone() {
        // An existing recorder is reused; startAsr and stopAsr null it when they release it.
        if (audioRecord != null) return

        val numBytes = AudioRecord.getMinBufferSize(
            sampleRateInHz,
            channelConfig,
            audioFormat
        )
        Log.i(TAG, "buffer size in milliseconds: ${numBytes * 1000.0f / sampleRateInHz}")

        // The buffer is twice the minimum in bytes: for example, a 1280-byte minimum gives a
        // 2560-byte buffer.
        audioRecord = AudioRecord(
            audioSource,
            sampleRateInHz,
            channelConfig,
            audioFormat,
            numBytes * 2
        )
    }

    private fun processSamples() {
        Log.i(TAG, "processing samples")

        // Each recording session gets its own stream, which the worker releases when its loop
        // ends.
        val stream: OnlineStream? = recognizer?.createStream()
        // A stop and a quick restart replace the recorder: this worker then ends.
        val record = audioRecord

        val interval = 0.1 // i.e., 100 ms
        // 0.1 × 16000 = 1600 samples per read.
        val bufferSize = (interval * sampleRateInHz).toInt() // in samples
        val buffer = ShortArray(bufferSize)

        while (isRecording && record === audioRecord) {
            // The call returns the number of shorts read, or a negative error code; blocks with no
            // positive count are skipped.
            val ret = audioRecord?.read(buffer, 0, buffer.size)
            if (ret != null && ret > 0) {
                // Scales 16-bit values into the range −1 to just under 1: for example, 16384
                // becomes 0.5.
                val samples = FloatArray(ret) { buffer[it] / 32768.0f }
                stream?.acceptWaveform(samples, sampleRate = sampleRateInHz)
                // Decodes every frame the recognizer reports ready before the next block is read.
                while (recognizer!!.isReady(stream!!)) {
                    recognizer!!.decode(stream)
                }

                //计算实时分贝值
                var sum = 0L
                // Each square is at most 32768², which still fits in an Int before it is widened
                // to Long.
                for (i in 0 until ret) {
                    val sample = buffer[i]
                    sum += (sample * sample).toLong()
                }
                // Mean-square power in decibels, using integer division: if every sample is 1000,
                // then sum/ret = 1,000,000 and dbV = 60. A block of all zeros gives negative
                // infinity.
                val dbV: Double = 10 * log10((sum / ret).toDouble())
                Log.d(TAG, "分贝值:${dbV}")

                this@MainActivity.lifecycleScope.launch {
                    // The level reaches the dialog 500 ms after each block, on the main thread.
                    delay(500)
                    speechDialog?.updateDecibel(dbV.toInt())
                }

                // The endpoint is checked before the result is read, so the final text below can
                // replace this partial one.
                val isEndpoint = recognizer!!.isEndpoint(stream!!)
                val textTemp = recognizer?.getResult(stream)?.text

                Log.w(TAG, "processSamples: text = $textTemp")
                lastText = textTemp!!

                var text = textTemp

                if (isEndpoint) {
                    val encoder = recognizer?.config?.modelConfig?.paraformer?.encoder
                    if (!encoder!!.isBlank()) {
                        // 0.8 × 16000 = 12800 zero samples of silence are appended, and decoding
                        // them gives the final text for the utterance.
                        val tailPaddings = FloatArray((0.8 * sampleRateInHz).toInt())
                        stream?.acceptWaveform(
                            tailPaddings,
                            sampleRate = sampleRateInHz
                        )
                        while (recognizer!!.isReady(stream!!)) {
                            recognizer!!.decode(stream)
                        }
                        val textTemp1 = recognizer?.getResult(stream)?.text
                        Log.w(TAG, "processSamples: text111111111111 = $textTemp1")

                        text = textTemp1
                    }
                    // The utterance ends here: later audio starts a new one.
                    recognizer!!.reset(stream!!)
                }

                // At an endpoint the final text is posted first. Every block then also posts the
                // current text as in progress.
                if (isEndpoint) {
                    this@MainActivity.lifecycleScope.launch {
                        speechDialog?.updateAsrMsg(true, text)
                    }
                }

                this@MainActivity.lifecycleScope.launch {
                    speechDialog?.updateAsrMsg(false, text)
                }

            }
        }

        stream?.release()
    }

    private fun checkExecutor() {
        // A live pool is kept. A null pool, or one shut down by onDestroy, is replaced with a new
        // cached pool.
        if (executorService?.isShutdown == false) return

        executorService = Executors.newCachedThreadPool()
    }

    /**
     * Returns the same array this activity uses to request the microphone permission.
     */
    fun getRequestedPermissions(): Array<String> {
        return requestedPermissions
    }

    private fun showOpenCarBitDialog() {
        CommonDialog.Builder(this)
            .showTitle("提示")
            .showContent("是否打开驾驶伴侣APP？")
            .setOnSureListener {
                // startActivity throws when no installed app handles this implicit action, and the
                // catch shows a toast instead.
                try {
                    val intent = Intent()
                    intent.action = "net.easyconn.carman.action.home"
                    startActivity(intent)
                } catch (exception: Exception) {
                    showWarningToast(getString(R.string.tips_not_install_jsbl))
                }
            }.show()
    }

    private fun showMicDialog() {
        CommonDialog.Builder(this)
            .showTitle("权限提示")
            .showContent("开启语音功能，需要打开“麦克风”权限，是否开启？")
            .showSureText("去设置")
            .setOnSureListener {
                // Opens the app's info page, where the microphone permission can be granted by
                // hand.
                PublicTools.navigateToAppInfoPage(this)
            }.show()
    }

}
