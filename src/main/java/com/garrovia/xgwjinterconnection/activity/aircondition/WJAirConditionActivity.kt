/*
 * Shows an air conditioner control screen and keeps it in step with the device over UDP. Each
 * button sends one control message, and toggles send the opposite of the state last reported. The
 * device's state comes back only through polling. While the screen is resumed, a coroutine
 * requests it every 500 ms when a P2P link is up. A listener turns each received AirConditionInfo
 * into widget updates and refreshes the cached flags that the click handlers read. onResume starts
 * this cycle and onPause stops it, so the two must stay paired.
 */
package com.garrovia.xgwjinterconnection.activity.aircondition

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.bean.AirConditionInfo
import com.garrovia.xgwjinterconnection.databinding.ActivityWjAirconditionBinding
import com.garrovia.xgwjinterconnection.p2p.WiFiDirectManager
import com.garrovia.xgwjinterconnection.utils.ParamConstant
import com.garrovia.xgwjinterconnection.utils.PublicTools
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import com.garrovia.xgwjinterconnection.widget.SwitchOnOffView
import com.garrovia.xgwjinterconnection.widget.WidgetWindDirection
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs

class WJAirConditionActivity : WKBaseActivity<ActivityWjAirconditionBinding>() {

    /**
     * Taken from the runtime class, so it can be null for an anonymous class.
     */
    private val TAG = this::class.simpleName

    /**
     * Local setpoint in the unit being edited. changeUnit treats 0f as having no value yet.
     */
    private var curTemperature = 0f

    /**
     * Setpoint bounds for the current airType and unit, loaded from ParamConstant by
     * showAirConditionInfo and changeUnit. The values here only hold until the first reply
     * arrives.
     */
    private var maxTemperature = 15
    private var minTemperature = 0

    /**
     * Stays -1 until the first reply. Only type 0 gets step-limited temperature changes in
     * setAirControl.
     */
    private var airType = -1

    /**
     * These flags mirror the last reported state. They start false, so a click before any reply
     * sends the "on" value 1.
     */
    private var isAirOpen = false
    private var isRefrigerationOpen = false
    private var isAirAuto = false
    private var isAirCirculate = false

    /**
     * Set while polling is running and cleared in onPause.
     */
    private var isSendMsg = false
    private var pollJob: Job? = null

    /**
     * isUnitC is the unit the setpoint is edited in. isReceiveUnitC is the unit the device
     * reports, taken from airunit.
     */
    private var isUnitC = true
    private var isReceiveUnitC = true


    /**
     * Every control sends one UDPUtils control message with -1 as its second argument. Nothing
     * here changes the screen; widgets update only when the next poll reply arrives.
     */
    override fun initViewAndData(savedInstanceState: Bundle?) {

        setActionBar(R.drawable.icon_arrow_back, "空调", R.color.white, R.drawable.bg_actionbar, -1, true, false, R.color.transparent)

        mBinding.btnOpen.setOnClickListener {
            if (isAirOpen) {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_AIR, -1, 0)
            } else {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_AIR, -1, 1)
            }
        }

        mBinding.btnRefrigeration.setOnClickListener {
            if (isRefrigerationOpen) {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_COMPRESSOR, -1, 0)
            } else {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_COMPRESSOR, -1, 1)
            }
        }

        mBinding.btnAuto.setOnClickListener {
            if (isAirAuto) {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_AUTO_MODE, -1, 0)
            } else {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_AUTO_MODE, -1, 1)
            }
        }

        // The reverse of the other toggles is intended. isAirCirculate is true when loopmode is
        // not 1, so this sends 1 then and 0 otherwise, which still flips the reported mode.
        mBinding.btnCirculate.setOnClickListener {
            if (isAirCirculate) {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_CYCLE_MODE, -1, 1)
            } else {
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_CYCLE_MODE, -1, 0)
            }
        }

        mBinding.btnWindMode.setOnBtnSelectListener(object : WidgetWindDirection.OnBtnSelectListener {
            override fun onBtnSelect(value: Int) {
                Log.w(TAG, "onBtnSelect: value = $value")
                UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_WIND_MODE, -1, value)
            }
        })

        // Left sends 0 and right sends 1, matching airunit 0 meaning Celsius in
        // showAirConditionInfo. That method moves the switch back if the device reports a
        // different unit.
        mBinding.switchUnit.setOnSwitchChangedListener(object : SwitchOnOffView.OnSwitchChangedListener {
            override fun onSwitchChange(isLeft: Boolean) {
                if (isLeft) {
                    UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_AIR_UNIT, -1, 0)
                } else {
                    UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_AIR_UNIT, -1, 1)
                }
            }
        })

        // The volume and temperature buttons share one code: 1 steps up and 2 steps down. The
        // device itself applies the change.
        mBinding.btnWindMinus.setOnClickListener {
            UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_AIR_VOLUME, -1, 2)
        }

        mBinding.btnWindPlus.setOnClickListener {
            UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_AIR_VOLUME, -1, 1)
        }

        mBinding.btnTempMinus.setOnClickListener {
            UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_TEMPERATURE, -1, 2)
        }

        mBinding.btnTempPlus.setOnClickListener {
            UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_TEMPERATURE, -1, 1)
        }
    }

    /**
     * Polling restarts on every resume because onPause cancels the job and drops the listener.
     */
    override fun onResume() {
        super.onResume()
        getAirConditionInfo()
    }

    private fun getAirConditionInfo() {
        isSendMsg = true
        // Request the air condition state every 500 ms while a P2P connection exists
        pollJob = lifecycleScope.launch {
            // The loop ends when onPause cancels it. Requests go out only while a
            // Wi-Fi Direct P2P link is up.
            while (true) {
                // Cancellation also makes delay throw, so the loop ends by either path.
                if (!isActive) {
                    break
                }
                if (WiFiDirectManager.getInstance().isP2pConnect()) {
                    UDPUtils.sendRequestMsg(UDPUtils.GET_MSG_AIR_INFO)
                }
                delay(500)
            }
        }
        // onPause removes this listener with a call that takes no argument, so only one
        // registration per resume is expected.
        UDPUtils.addDataReceiveListener(object : UDPUtils.DataReceiverListener {

            override fun onDataReceive(data: Any?, type: Int) {
                // Null payloads and payloads that are not AirConditionInfo are ignored apart from
                // logging.
                when (data) {
                    null -> {
                    }

                    else -> {
                        Log.e(TAG, "showAirConditionIfo data = $data")
                        if (data is AirConditionInfo) {
                            // lifecycleScope runs on the main dispatcher, so the widgets are
                            // touched on the UI thread even if UDP data arrives elsewhere.
                            lifecycleScope.launch {
                                showAirConditionInfo(data)
                            }
                        }
                    }
                }
            }

            override fun onConnectStatus(connect: Boolean) {
            }
        })
    }

    /**
     * Each field equal to 1 sets its flag true and its image level to 1; any other value clears
     * both.
     */
    fun showAirConditionInfo(info: AirConditionInfo) {
        Log.e(TAG, "showAirConditionIfo info = $info")
        if (info.switchon != 1) {
            isAirOpen = false
            mBinding.btnOpen.setImageLevel(0)
        } else {
            isAirOpen = true
            mBinding.btnOpen.setImageLevel(1)
        }
        if (info.compressor != 1) {
            isRefrigerationOpen = false
            mBinding.btnRefrigeration.setImageLevel(0)
        } else {
            isRefrigerationOpen = true
            mBinding.btnRefrigeration.setImageLevel(1)
        }
        if (info.automode != 1) {
            isAirAuto = false
            mBinding.btnAuto.setImageLevel(0)
        } else {
            isAirAuto = true
            mBinding.btnAuto.setImageLevel(1)
        }

        if (info.loopmode != 1) {
            isAirCirculate = true
            mBinding.btnCirculate.setImageLevel(1)
        } else {
            isAirCirculate = false
            mBinding.btnCirculate.setImageLevel(0)
        }

        // A null windmode or airvolume leaves that widget showing its previous value.
        info.windmode?.let {
            mBinding.btnWindMode.setButtonSelect(it)
        }

        mBinding.tvIndoorTemp.text = info.indoortemperature

        mBinding.tvOutdoorTemp.text = info.outdoortemperature

        info.airvolume?.let {
            mBinding.svWind.setSignalLevel(it)
        }

        airType = info.airtype!!

        // Any nonzero airunit is read as Fahrenheit. Labels, bounds and the switch all follow the
        // unit the device reports.
        if (info.airunit != 0) {
            isReceiveUnitC = false
            mBinding.tvIndoorUnit.text = "℉"
            mBinding.tvOutdoorUnit.text = "℉"
            val airInfo = ParamConstant.getAirInfoByType(airType)
            minTemperature = airInfo.minFTemp
            maxTemperature = airInfo.maxFTemp
            // The switch is moved only when it disagrees with the reported unit, so matching
            // replies cause no extra switch call.
            if (mBinding.switchUnit.isStatusLeft()) {
                mBinding.switchUnit.switchStatus(false, false)
            }
            mBinding.tvAirUnit.text = "℉"
            // A null or empty curtemperature keeps the previously shown setpoint.
            if (!info.curtemperature.isNullOrEmpty()) {
                mBinding.tvAirConditionTemperature.text = info.curtemperature
            }
        } else {
            isReceiveUnitC = true
            mBinding.tvIndoorUnit.text = "℃"
            mBinding.tvOutdoorUnit.text = "℃"
            val airInfo = ParamConstant.getAirInfoByType(airType)
            minTemperature = airInfo.minCTemp
            maxTemperature = airInfo.maxCTemp
            if (!mBinding.switchUnit.isStatusLeft()) {
                mBinding.switchUnit.switchStatus(true, false)
            }
            mBinding.tvAirUnit.text = "℃"
            if (!info.curtemperature.isNullOrEmpty()) {
                mBinding.tvAirConditionTemperature.text = info.curtemperature
            }
        }
    }

    /**
     * This is the counterpart of onResume. It stops the request loop and removes the receive
     * listener.
     */
    override fun onPause() {
        super.onPause()
        isSendMsg = false
        pollJob?.cancel()
        UDPUtils.removeDataReceiveListener()
    }


    /**
     * Converts curTemperature into the target unit and reloads the bounds and unit label for
     * airType. Example: with curTemperature at 0f, only the label changes and the value stays 0.
     */
    private fun changeUnit(isC: Boolean) {
        val changeTemp = if (isC) {
            PublicTools.fahrenheitToCelsius(curTemperature)
        } else {
            Log.e(TAG, "changeUnit: curTemperature = $curTemperature")
            PublicTools.celsiusToFahrenheit(curTemperature)
        }
        val unit: String?
        if (isC) {
            val airInfo = ParamConstant.getAirInfoByType(airType)
            unit = airInfo.unitC
            minTemperature = airInfo.minCTemp
            maxTemperature = airInfo.maxCTemp
        } else {
            Log.e(TAG, "changeUnit: changeTemp = $changeTemp")
            val airInfo = ParamConstant.getAirInfoByType(airType)
            unit = airInfo.unitF
            minTemperature = airInfo.minFTemp
            maxTemperature = airInfo.maxFTemp
        }
        if (curTemperature == 0f) {
            mBinding.tvAirUnit.text = unit
        } else {
            Log.e(TAG, "changeUnit: minTemperature = $minTemperature,,,maxTemperature = $maxTemperature")
            mBinding.tvAirUnit.text = unit
            // The converted value replaces the setpoint, so later edits continue in the new unit.
            curTemperature = changeTemp.toFloat()
            mBinding.tvAirConditionTemperature.text = curTemperature.toString()
        }
    }

    override fun actionBarRightClick() {}

    override fun needFullScreen() = false

    /**
     * For airType 0, each call moves the setpoint at most 0.5 in Celsius or 1 in Fahrenheit.
     * Example in Celsius: with cur 24 and progress 25.5, the gap of 1.5 is over 0.5, so it warns
     * and sets 24.5. Progress 24.3 is taken as is.
     */
    private fun setAirControl(progress: Float) {
        if (airType == 0) {
            if (isUnitC) {
                if (abs(curTemperature - progress) > 0.5) {
                    showWarningToast("请勿调整温度大于0.5度")
                    if (curTemperature > progress) {
                        curTemperature -= 0.5f
                    } else {
                        curTemperature += 0.5f
                    }
                } else {
                    curTemperature = progress
                }
            } else {
                if (abs(curTemperature - progress) > 1) {
                    showWarningToast("请勿调整温度大于1度")
                    if (curTemperature > progress) {
                        curTemperature -= 1
                    } else {
                        curTemperature += 1
                    }
                } else {
                    curTemperature = progress
                }
            }
        } else {
            curTemperature = progress
        }
        mBinding.tvAirConditionTemperature.text = curTemperature.toString()
        // The value is converted only when the edit unit differs from the reported unit, so the
        // device always receives its own unit.
        if (isReceiveUnitC && (!isUnitC)) {
            val s = PublicTools.fahrenheitToCelsius(curTemperature)
            UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_TEMPERATURE, -1, s.toInt())
        } else if ((!isReceiveUnitC) && isUnitC) {
            val s = PublicTools.celsiusToFahrenheit(curTemperature)
            UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_TEMPERATURE, -1, s.toInt())
        } else {
            // toInt truncates toward zero, so a setpoint of 24.5 is sent as 24.
            UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_TEMPERATURE, -1, curTemperature.toInt())
        }
    }

}
