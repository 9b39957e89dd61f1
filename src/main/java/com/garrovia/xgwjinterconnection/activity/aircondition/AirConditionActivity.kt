/*
 * Remote air-conditioning control screen that works over UDP. While the activity is resumed, a
 * coroutine asks for the unit's state every two seconds if a Wi-Fi Direct peer is connected, and
 * opens the reconnect prompt otherwise. Each AirConditionInfo that comes back redraws the buttons,
 * the wind mode, the unit switch and the temperature dial. User actions send control messages
 * straight back. The shared fields remember the last temperature, the range of the dial, the air
 * type, and whether the displayed unit matches the unit the device reports.
 */
package com.garrovia.xgwjinterconnection.activity.aircondition

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.garrovia.basics.widget.ClickButton
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.bean.AirConditionInfo
import com.garrovia.xgwjinterconnection.databinding.ActivityAirconditionBinding
import com.garrovia.xgwjinterconnection.p2p.WiFiDirectManager
import com.garrovia.xgwjinterconnection.utils.ParamConstant
import com.garrovia.xgwjinterconnection.utils.PublicTools
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import com.garrovia.xgwjinterconnection.widget.CircleControlView
import com.garrovia.xgwjinterconnection.widget.SwitchOnOffView
import com.garrovia.xgwjinterconnection.widget.WidgetWindDirection
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class AirConditionActivity: WKBaseActivity<ActivityAirconditionBinding>() {
    private val TAG = this::class.simpleName
    /**
     * Last temperature shown on the dial, held in the displayed unit (isUnitC). A value of 0 is
     * treated by changeUnit as "no reading yet".
     */
    private var curTemperature = 0f
    private var isSendMsg = false
    private var pollJob: Job? = null
    private var minTemperature = 0
    /**
     * Placeholder range, overwritten from ParamConstant once the first report or unit change
     * arrives.
     */
    private var maxTemperature = 15
    /**
     * Stays -1 until a report arrives; only type 0 limits how far one drag may move the
     * temperature.
     */
    private var airType = -1
    /**
     * Displayed unit; it may differ from isReceiveUnitC, the unit the device reports, and the pair
     * decides whether a sent temperature is converted.
     */
    private var isUnitC = true //是否使用摄氏度, default is true
    private var isChangedUnit = false //是否改过单位
    private var isReceiveUnitC = true //接收到的是否是摄氏度

    override fun initViewAndData(savedInstanceState: Bundle?) {
        setActionBar(R.drawable.icon_arrow_back, "空调", R.color.white, R.drawable.bg_actionbar, -1, true,  false, R.color.transparent)
        this.mBinding?.apply {
            this.ccvProgress?.setOnProgressListener(object : CircleControlView.OnCirqueProgressChangeListener{
                override fun onChange(min: Int, max: Int, progress: Int) {
                    Log.e(TAG,"onChange @@@@@@@: progress = ${progress}")
                }

                // Commits a drag once it ends. Each drag ends by sending exactly one temperature
                // message.
                override fun onChangeEnd(min: Int, max: Int, progress: Float) {
                    Log.e(TAG,"onChangeEnd #########: progress = ${progress}")
                    // For air type 0 a single drag may move at most one step: 0.5 in Celsius, 1 in
                    // Fahrenheit. Example: at 22.0 °C, dragging to 24.0 gives a difference of 2 >
                    // 0.5, so the user is warned, the value becomes 22.5 and the dial snaps back
                    // to 22.5.
                    if (airType == 0){
                        if (isUnitC){
                            if (abs(curTemperature-progress)>0.5){
                                showWarningToast("请勿调整温度大于0.5度")
                                if (curTemperature>progress){
                                    curTemperature -= 0.5f
                                }else{
                                    curTemperature += 0.5f
                                }
                                mBinding?.ccvProgress?.setProgress(curTemperature)
                            }else{
                                curTemperature = progress
                            }
                        }else{
                            // Same clamp in Fahrenheit: at 72, a drag to 70 ends at 71.
                            if (abs(curTemperature-progress)>1){
                                showWarningToast("请勿调整温度大于1度")
                                if (curTemperature>progress){
                                    curTemperature -= 1
                                }else{
                                    curTemperature += 1
                                }
                                mBinding?.ccvProgress?.setProgress(curTemperature)
                            }else{
                                curTemperature = progress
                            }
                        }
                    }else{
                        curTemperature = progress
                    }
                    mBinding!!.tvAirConditionTemperature.text = "${curTemperature}"
                    // The device expects its own unit. When the screen shows Fahrenheit but the
                    // device reported Celsius (or the reverse), the converted text is parsed to an
                    // Int before sending.
                    if (isReceiveUnitC && !isUnitC){
                        val temp = PublicTools.fahrenheitToCelsius(curTemperature)
                        Log.e(TAG, "onChangeEnd:1111111111 temp = ${temp}")
                        UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_TEMPERATURE, -1, temp.toInt())
                    }else if (!isReceiveUnitC && isUnitC){
                        val temp = PublicTools.celsiusToFahrenheit(curTemperature)
                        Log.e(TAG, "onChangeEnd:222222222 temp = ${temp}")
                        UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_TEMPERATURE, -1, temp.toInt())
                    }else{
                        Log.e(TAG, "onChangeEnd:33333333 progress = ${curTemperature}")
                        // Units match, so the value is sent as is; toInt truncates, so 22.5 goes
                        // out as 22.
                        UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_TEMPERATURE, -1, curTemperature.toInt())
                    }
                }
            })
        }
        // Each toggle button sends 1 when pressed and 0 when released on its own message type. The
        // display is later corrected by the next polled report.
        mBinding!!.btnOpen.setOnButtonClickListener(object : ClickButton.OnButtonClickListener {
            override fun onDown() {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_AIR, -1, 1)
            }

            override fun onLift() {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_AIR, -1, 0)
            }
        })
        mBinding!!.btnRefrigeration.setOnButtonClickListener(object : ClickButton.OnButtonClickListener {
            override fun onDown() {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_COMPRESSOR, -1, 1)
            }

            override fun onLift() {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_COMPRESSOR, -1, 0)
            }
        })
        mBinding!!.btnAuto.setOnButtonClickListener(object : ClickButton.OnButtonClickListener {
            override fun onDown() {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_AUTO_MODE, -1, 1)
            }

            override fun onLift() {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_AUTO_MODE, -1, 0)
            }
        })
        mBinding!!.btnCirculate.setOnButtonClickListener(object : ClickButton.OnButtonClickListener {
            override fun onDown() {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_CYCLE_MODE, -1, 1)
            }

            override fun onLift() {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_CYCLE_MODE, -1, 0)
            }
        })
        mBinding!!.btnWindMode.setOnBtnSelectListener(object : WidgetWindDirection.OnBtnSelectListener{
            override fun onBtnSelect(value: Int) {
                // The selected wind mode value is forwarded unchanged.
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_WIND_MODE, -1, value)
            }

        })
        mBinding!!.switchUnit.setOnSwitchChangedListener(object : SwitchOnOffView.OnSwitchChangedListener{
            // The left position means Celsius: isLeft is passed to changeUnit as isUseC.
            override fun onSwitchChange(isLeft: Boolean) {
                isChangedUnit = true
                changeUnit(isLeft)
            }
        })
    }

    override fun needFullScreen(): Boolean = false

    override fun actionBarRightClick() { }

    override fun onResume() {
        super.onResume()
        getAirConditionInfo()
    }

    private fun getAirConditionInfo(){
        // onPause clears this flag and cancels the loop, so no request goes out after pausing and
        // a quick resume cannot revive the old loop beside the new one.
        isSendMsg = true
        // The job is kept so onPause can cancel it. The loop checks the connection on every pass,
        // so it switches between requesting data and prompting for reconnection without
        // restarting.
        pollJob = lifecycleScope.launch {
            while (isSendMsg){
                if (WiFiDirectManager.getInstance().isP2pConnect()) {
                    UDPUtils.sendRequestMsg(UDPUtils.GET_MSG_AIR_INFO)
                } else {
                    PublicTools.openReconnect(mBinding!!.root, this@AirConditionActivity)
                }
                //2秒发送一次
                delay(2000)
            }
        }

        // The listener can be called off the main thread, so only AirConditionInfo payloads are
        // passed on, through runOnUiThread, because they touch views. Other payloads are ignored.
        UDPUtils.addDataReceiveListener(object : UDPUtils.DataReceiverListener{
            override fun onDataReceive(data: Any?, type: Int) {
                data?.let {
                    Log.e(TAG, "showAirConditionIfo data = ${data}")
                    if (data is AirConditionInfo){
                        runOnUiThread { showAirConditionInfo(data) }
                    }
                }
            }

            override fun onConnectStatus(isConnect: Boolean) {

            }

        })
    }

    /**
     * Mirrors one device report onto the screen. airunit 0 means the device reports in Celsius;
     * any other value means Fahrenheit. The branch chosen sets isReceiveUnitC, the dial range and
     * step for the air type, and the unit switch.
     */
    private fun showAirConditionInfo(info: AirConditionInfo) {
        Log.e(TAG, "showAirConditionIfo info = ${info}")
        if (info.switchon == 1){
            mBinding!!.btnOpen.setButtonPress()
        }else{
            mBinding!!.btnOpen.resetButton()
        }
        if (info.compressor == 1){
            mBinding!!.btnRefrigeration.setButtonPress()
        }else{
            mBinding!!.btnRefrigeration.resetButton()
        }
        if (info.automode == 1){
            mBinding!!.btnAuto.setButtonPress()
        }else{
            mBinding!!.btnAuto.resetButton()
        }
        // For loopmode the sense is reversed: 1 releases the circulate button, and any other value
        // presses it.
        if (info.loopmode == 1){
            mBinding!!.btnCirculate.resetButton()
        }else{
            mBinding!!.btnCirculate.setButtonPress()
        }
        info.windmode?.let {
            mBinding!!.btnWindMode.setButtonSelect(it)
        }
        // airtype must be present; the non-null assertion throws if it is null.
        airType = info.airtype!!
        if (info.airunit == 0){
            isReceiveUnitC = true
            val airInfo = ParamConstant.getAirInfoByType(airType)
            minTemperature = airInfo.minCTemp
            maxTemperature = airInfo.maxCTemp
            // The switch is moved only when it disagrees with the reported unit, so repeated
            // reports every two seconds do not flip it again.
            if (!mBinding!!.switchUnit.isStatusLeft())
                mBinding!!.switchUnit.switchStatus(true, false)
            mBinding!!.tvAirUnit.text = "\u2103"
            val temp = info.curtemperature
            // Celsius uses a 0.5 step, matching the 0.5 clamp in onChangeEnd.
            mBinding!!.ccvProgress.setProgressRange(minTemperature, maxTemperature, 0.5f)
            if (!TextUtils.isEmpty(temp)){
                curTemperature = temp?.toFloat()!!
                // A negative Celsius reading stops here, after curTemperature is already updated,
                // so the label and dial keep their previous values.
                if (curTemperature<0){
                    return
                }
                mBinding!!.tvAirConditionTemperature.text = "$curTemperature"
                mBinding!!.ccvProgress.setProgress(curTemperature)
            }
        }else{
            isReceiveUnitC = false
            val airInfo = ParamConstant.getAirInfoByType(airType)
            minTemperature = airInfo.minFTemp
            maxTemperature = airInfo.maxFTemp
            if (mBinding!!.switchUnit.isStatusLeft())
                mBinding!!.switchUnit.switchStatus(false, false)
            mBinding!!.tvAirUnit.text = "\u2109"
            val temp : String ? = info.curtemperature
            // Fahrenheit uses whole-degree steps, matching the clamp of 1 in onChangeEnd.
            mBinding!!.ccvProgress.setProgressRange(minTemperature, maxTemperature, 1f)
            if (!TextUtils.isEmpty(temp)){
                curTemperature = temp?.toFloat()!!
                Log.e(TAG, "showAirConditionInfo: curTemperatureeeeeeeeeeee = ${curTemperature}" )
                // In Fahrenheit, zero is rejected as well as negative readings.
                if (curTemperature<=0){
                    return
                }
                Log.e(TAG, "showAirConditionInfo: curTemperaturrrrrrrrrrrrrr = ${curTemperature}" )
                mBinding!!.tvAirConditionTemperature.text = "$temp"
                mBinding!!.ccvProgress.setProgress(curTemperature)
            }
        }
    }

    /**
     * Counterpart of onResume: stopping the loop and removing the listener means no requests go
     * out and no reports are drawn while paused.
     */
    override fun onPause() {
        super.onPause()
        isSendMsg = false
        pollJob?.cancel()
        UDPUtils.removeDataReceiveListener()
    }

    /**
     * Switches only the displayed unit. curTemperature is converted through PublicTools, whose
     * text result is parsed back to a Float, and the dial range and step are reset for the new
     * unit. The device's own unit (isReceiveUnitC) is not changed, so later sends convert back to
     * it.
     */
    private fun changeUnit(isUseC : Boolean){
        isUnitC = isUseC
        var unit = ""
        var changeTemp = ""
        if (isUseC){
            changeTemp = PublicTools.fahrenheitToCelsius(curTemperature)
            val airInfo = ParamConstant.getAirInfoByType(airType)
            unit = airInfo.unitC
            minTemperature = airInfo.minCTemp
            maxTemperature = airInfo.maxCTemp
            mBinding!!.ccvProgress.setProgressRange(minTemperature, maxTemperature, 0.5f)
        }else{
            Log.e(TAG, "changeUnit: curTemperature = ${curTemperature}" )
            changeTemp = PublicTools.celsiusToFahrenheit(curTemperature)
            Log.e(TAG, "changeUnit: changeTemp = ${changeTemp}" )
            val airInfo = ParamConstant.getAirInfoByType(airType)
            unit = airInfo.unitF
            minTemperature = airInfo.minFTemp
            maxTemperature = airInfo.maxFTemp
            mBinding!!.ccvProgress.setProgressRange(minTemperature, maxTemperature, 1f)
        }
        // A temperature of 0 is taken as "nothing received yet", so only the unit label changes
        // and the dial keeps its position.
        if (curTemperature == 0f){
            mBinding!!.tvAirUnit.text = unit
        }else{
            Log.e(TAG, "changeUnit: minTemperature = ${minTemperature},,,maxTemperature = ${maxTemperature}" )
            mBinding!!.tvAirUnit.text = unit
            curTemperature = changeTemp.toFloat()
            mBinding!!.tvAirConditionTemperature.text = "$curTemperature"
            mBinding!!.ccvProgress.setProgress(curTemperature)
        }
    }
}
