/*
 * Mirrors a remote radio's state on screen and sends control commands to it over UDP. While the
 * screen is resumed, a coroutine requests radio info every 200 ms when the P2P link is up. A
 * receive listener passes each RadioInfo reply to showRadioInfo, which sets the power and mute
 * icons, volume bar, FM/AM switch, frequency text and preset list. Buttons, the switch and the
 * seek bar only send commands, and isRadioOpen and isVolumeMute change only when a reply is shown.
 * onResume starts the polling and the listener, and onPause stops both.
 */
package com.garrovia.xgwjinterconnection.activity.radio

import android.os.Bundle
import android.util.Log
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.garrovia.basics.base.BaseActivity
import com.garrovia.basics.ext.vertical
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.adapter.RadioCollectAdapter
import com.garrovia.xgwjinterconnection.bean.RadioInfo
import com.garrovia.xgwjinterconnection.databinding.ActivityRadioBinding
import com.garrovia.xgwjinterconnection.p2p.WiFiDirectManager
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import com.garrovia.xgwjinterconnection.widget.SwitchOnOffView
import java.text.DecimalFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RadioActivity : BaseActivity<ActivityRadioBinding>() {

    private val TAG = RadioActivity::class.simpleName

    private val decimalFormat = DecimalFormat("0.0")
    private var radioCollectAdapter: RadioCollectAdapter? = null

    /**
     * Holds the last reported switchon state, so the open button always sends the opposite of what
     * the radio last reported.
     */
    private var isRadioOpen = false

    private var isVolumeMute = false

    private var currentVolume = 0

    /**
     * Positions in the preset list whose entry equals the current frequency string, rebuilt on
     * each reply.
     */
    private val collectIndex = mutableListOf<Int>()

    /**
     * Reassigned on every onResume, so onPause cancels the loop that the latest resume started.
     */
    private var pollJob: Job? = null

    override fun initView(savedInstanceState: Bundle?) {
        setActionBar(R.drawable.icon_arrow_back, "收音机", R.color.white, R.drawable.bg_actionbar, -1, true, false, R.color.transparent)

        mBinding.radioVolumeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                val progress = seekBar?.progress
                Log.w(TAG, "onStartTrackingTouch: get = $progress")
            }

            // Volume is sent once, when the thumb is released, not on every progress change, so a
            // drag produces a single message.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val progress = seekBar?.progress
                Log.w(TAG, "onStopTrackingTouch: nowProgress = $progress")
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_RADIO_VOLUME, -1, progress!!)
            }
        })

        mBinding.btnOpen.setOnClickListener {
            if (isRadioOpen) {
                // 开启状态下，点击后为关闭
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_RADIO, -1, 0)
            } else {
                // 关闭状态下，点击开启
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_RADIO, -1, 1)
            }
        }

        mBinding.btnVolume.setOnClickListener {
            if (isVolumeMute) {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_RADIO_MUTE, -1, 0)
            } else {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_RADIO_MUTE, -1, 1)
            }
        }
        // SEND_MSG_RADIO_PROGRAM takes 2 for the previous button, 1 for next and 0 for scan; fine
        // adjustment takes 0 for the pre button and 1 for next.
        mBinding.btnRadioPre.setOnClickListener {
            UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_RADIO_PROGRAM, -1, 2)
        }
        mBinding.btnRadioNext.setOnClickListener {
            UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_RADIO_PROGRAM, -1, 1)
        }
        mBinding.btnRadioAdjustmentPre.setOnClickListener {
            UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_RADIO_FINE_ADJUSTMENT, -1, 0)
        }
        mBinding.btnRadioAdjustmentNext.setOnClickListener {
            UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_RADIO_FINE_ADJUSTMENT, -1, 1)
        }
        mBinding.btnRadioScan.setOnClickListener {
            UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_RADIO_PROGRAM, -1, 0)
        }

        // The left position sends mode 0, which matches showRadioInfo treating radiomode 0 as FM.
        mBinding.switchFmAm.setOnSwitchChangedListener(object : SwitchOnOffView.OnSwitchChangedListener {
            override fun onSwitchChange(isLeft: Boolean) {
                if (isLeft) {
                    UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_RADIO_MODE, -1, 0)
                } else {
                    UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_RADIO_MODE, -1, 1)
                }
            }
        })
    }

    override fun initData() {
        lifecycleScope.launch {
            // Shows a fixed RadioInfo with a six-entry preset string before any reply arrives,
            // which also creates the preset adapter.
            val radioInfo = RadioInfo(0, "0,10,20,30,40,50", 0, 0, "0", "0")
            showRadioInfo(radioInfo)
            delay(100)
        }
    }

    override fun onResume() {
        super.onResume()
        getRadioInfo()
    }

    override fun actionBarRightClick() {

    }

    override fun onPause() {
        super.onPause()
        // Unregisters so replies stop updating this screen while paused, and stops polling.
        // onResume starts both again.
        pollJob?.cancel()
        UDPUtils.removeDataReceiveListener()
    }

    override fun needFullScreen(): Boolean {
        return false
    }


    /**
     * Starts the polling loop and registers the listener that turns replies into screen updates.
     */
    private fun getRadioInfo() {
        pollJob = lifecycleScope.launch {
            // Polls for radio state every 200 ms until onPause cancels it, and
            // sends only while the P2P link is up. Each reply is delivered to the listener
            // registered below.
            while (isActive) {
                if (WiFiDirectManager.getInstance().isP2pConnect()) {
                    UDPUtils.sendRequestMsg(UDPUtils.GET_MSG_RADIO_INFO)
                }
                delay(200)
            }
        }
        UDPUtils.addDataReceiveListener(object : UDPUtils.DataReceiverListener {
            override fun onDataReceive(data: Any?, type: Int) {
                fun showRadioIfo() {
                    if (data != null) {
                        Log.e(TAG, "showRadioIfo data = $data")
                        when (data) {
                            is RadioInfo -> {
                                // Posts the update to lifecycleScope, whose coroutines run on the
                                // main thread, because showRadioInfo changes views.
                                lifecycleScope.launch { showRadioInfo(data) }
                            }
                        }
                    }
                }
                showRadioIfo()
            }

            override fun onConnectStatus(connect: Boolean) {

            }

        })
    }

    /**
     * Applies one reply to every widget and also caches the power and mute flags that the click
     * handlers read. A null reply changes nothing.
     */
    fun showRadioInfo(data: RadioInfo?) {

        if (data == null) return
        isRadioOpen = data.switchon == 1
        if (isRadioOpen) {
            // 开启
            mBinding.btnOpen.setImageLevel(1)
        } else {
            // 关闭
            mBinding.btnOpen.setImageLevel(0)
        }
        // radiovolume and voicemutex must be non-null here, or the !! throws.
        currentVolume = data.radiovolume!!
        setVolumeMute(data.voicemutex!!.toInt())
        mBinding.radioVolumeSeekbar.progress = currentVolume
        // A null or empty preset string becomes six zeros, so the list keeps six entries.
        var collect = data.collectradio.run { if (isNullOrEmpty()) "0,0,0,0,0,0" else this }
        // 收藏列表
        val split = collect.split(",")
        showRadioCollect(split)
        val radioMode = data.radiomode
        val isFm = radioMode == 0

        // false为AM 0为FM
        if (mBinding.switchFmAm.isStatusLeft() != isFm) {
            lifecycleScope.launch {
                mBinding.switchFmAm.switchStatus(isFm, false)
            }
        }
        if (isFm) {
            mBinding.tvRadioUnit.text = "MHz"
        } else {
            mBinding.tvRadioUnit.text = "KHz"
        }
        val currentRadio = data.currentradio
        // FM frequencies arrive in hundredths of a MHz. For example, "10170" becomes 101.7f and is
        // formatted as "101.7" MHz. AM values such as "1000" are shown unchanged in KHz. A
        // non-numeric FM value throws in toFloat, the catch below handles it, and the old text
        // stays.
        Log.w(TAG, "showRadioInfo: ${currentRadio?.toFloatOrNull()?.div(100)},,,,,,currentRadio = $currentRadio")
        try {
            if (!currentRadio.isNullOrEmpty()) {
                if (isFm) {
                    mBinding.tvRadioName.text = decimalFormat.format(currentRadio.toFloat() / 100)
                } else {
                    mBinding.tvRadioName.text = currentRadio
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // String.split always returns at least one element, so this block always runs.
        if (split.isNotEmpty()) {
            collectIndex.clear()
            // Matching compares raw strings. For example, a current value of "10170" marks index 2
            // if the third preset is "10170". Duplicate presets mark several indices, and no match
            // leaves the list empty.
            split.forEachIndexed { index, s ->
                if (currentRadio == s) {
                    collectIndex.add(index)
                }
            }
            // showRadioCollect has already created the adapter earlier in this method, so it is
            // non-null by this point.
            if (radioCollectAdapter != null) {
                Log.w("TAG", "setCurrentPos: 设置收藏${collectIndex},,,,get${radioCollectAdapter?.getCurrentPos()}")
                radioCollectAdapter?.setMode(isFm)
                radioCollectAdapter?.setCurrentPos(collectIndex)
            }
        }

    }


    /**
     * Creates and attaches the adapter on the first call only. Clicking an item sends its 1-based
     * preset number.
     */
    private fun showRadioCollect(radioCollectList: List<String>) {
        if (radioCollectAdapter == null) {
            radioCollectAdapter = RadioCollectAdapter(this)
            mBinding.rvCollect.vertical(6)
            mBinding.rvCollect.adapter = radioCollectAdapter
            radioCollectAdapter?.setOnItemClickListener { view, position ->
                Log.w(TAG, "showRadioCollect: dddddddddddd${position + 1}")
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_RADIO_COLLECT, -1, position + 1)
            }
        }
        // When getData returns an equal list, setData is skipped, so a 200 ms poll with unchanged
        // presets does not refresh the list.
        if (radioCollectList == radioCollectAdapter?.getData()) {
            // 相同不刷新
            return
        } else {
            Log.w(TAG, "showRadioCollect: 刷新")
            radioCollectAdapter?.setData(radioCollectList)
        }

    }


    /**
     * A value of 1 means muted and shows image level 0. Any other value means unmuted and shows
     * level 1.
     */
    private fun setVolumeMute(value: Int) {
        if (value == 1) {
            isVolumeMute = true
            // 哑音
            mBinding.btnVolume.setImageLevel(0)
        } else {
            isVolumeMute = false
            // 非哑音
            mBinding.btnVolume.setImageLevel(1)

        }
    }
}
