/*
 * Shows live machine readings (gear, fuel level, engine temperature, urea level, engine speed,
 * system voltage, oil pressure) by polling over UDP while the screen is in the foreground.
 * onResume starts one coroutine loop that sends requests and registers one receive listener.
 * Replies of the operation-info type are cast to WorkingInfo and written into the bound text
 * views. onPause cancels the loop and removes the listener, so each resume and pause pair sets up
 * and then tears down exactly one poll job and one listener.
 */
package com.garrovia.xgwjinterconnection.activity.work

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.garrovia.basics.base.BaseActivity
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.bean.WorkingInfo
import com.garrovia.xgwjinterconnection.databinding.ActivityWorkingInfoBinding
import com.garrovia.xgwjinterconnection.p2p.WiFiDirectManager
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import android.text.TextUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 工况显示页
 */
class WorkingActivity :BaseActivity<ActivityWorkingInfoBinding>(){

    /**
     * Derived from the class's simple name and used only to tag the receive log.
     */
    private val TAG :String = WorkingActivity::class.simpleName.toString()

    private var isSendMsg = false
    /**
     * Holds the running poll coroutine so onPause can cancel it; it is replaced on every resume.
     */
    private var pollJob: Job? = null

    override fun initView(savedInstanceState: Bundle?) {
        setActionBar(
            R.drawable.icon_arrow_back,
            getString(R.string.work_info_title),
            R.color.white,
            R.drawable.bg_actionbar,
            -1,
            true,
            false,
            R.color.transparent
        )

        isSendMsg = true
    }

    override fun onResume() {
        // Polling restarts on every return to the foreground, mirroring the teardown in onPause.
        super.onResume()
        // 获取工况信息
        getWorkingInfo()
    }

    override fun onPause() {
        super.onPause()
        isSendMsg = false
        // Cancelling stops further requests at the next delay or loop check, so nothing is sent
        // while the screen is hidden.
        pollJob?.cancel()
        // Unregisters the listener so that replies arriving after the pause no longer reach this
        // activity's views.
        UDPUtils.removeDataReceiveListener()
    }


    /**
     * 获取工况信息
     */
    private fun getWorkingInfo(){
        // Requests operation info every 500 ms while the P2P link is up. When the link is down the
        // loop keeps ticking without sending. The loop ends when onPause cancels it.
        pollJob = lifecycleScope.launch {
            while (isActive){
                if (WiFiDirectManager.getInstance().isP2pConnect()){
                    UDPUtils.sendRequestMsg(UDPUtils.GET_MSG_OPREATION_INFO)
                }
                delay(500)
            }
        }

        // 解析数据
        UDPUtils.addDataReceiveListener(object :UDPUtils.DataReceiverListener{
            override fun onDataReceive(
                data: Any?,
                type: Int
            ) {
                Log.w(TAG, "onDataReceiver: data = $data")
                // Only non-null payloads tagged with the operation-info type are handled, and any
                // other type is ignored. The cast below requires that payloads of this type are
                // WorkingInfo instances.
                if (data != null && type == UDPUtils.GET_MSG_OPREATION_INFO){
                    val info = data as WorkingInfo
                    // lifecycleScope runs on the main thread, so the view updates move there
                    // whatever thread delivers the callback.
                    lifecycleScope.launch {
                        // 工况档位
                        mBinding.tvGear.text = info.gear
                        // 燃油液位
                        if (!TextUtils.isEmpty(info.fuellevel)){
                            // Unlike gear, each reading is written only when it is non-empty, so
                            // an empty field leaves the previous value on screen. For example, a
                            // fuellevel of "45" shows as "45 %".
                            mBinding.tvFuelLevel.text = "${info.fuellevel} %"
                        }
                        // 发动机温度
                        if (!TextUtils.isEmpty(info.enginetemp)){
                            mBinding.tvEngineTemp.text = "${info.enginetemp} ℃"
                        }
                        // 尿素液位
                        if (!TextUtils.isEmpty(info.urealevel)){
                            mBinding.tvUreaLevel.text = "${info.urealevel} %"
                        }
                        // 发动机转速
                        if (!TextUtils.isEmpty(info.enginespeed)){
                            mBinding.tvEngineSpeed.text = "${info.enginespeed} rpm"
                        }
                        // 系统电压
                        if (!TextUtils.isEmpty(info.systemvoltage)){
                            mBinding.tvSystemVoltage.text = "${info.systemvoltage} V"
                        }
                        // 机油压力
                        if (!TextUtils.isEmpty(info.oilpressure)){
                            mBinding.tvOilPressure.text = "${info.oilpressure} kPa"
                        }
                    }
                }
            }

            // Connection changes are ignored here, because the poll loop checks the P2P link
            // itself on each tick.
            override fun onConnectStatus(connect: Boolean) {
            }

        })
    }

    override fun actionBarRightClick() {
    }

    override fun needFullScreen(): Boolean {
        return false
    }

    override fun initData() {
    }
}
