/*
 * Shows fault alarms fetched from a device over UDP. Two switches pick the source (vehicle or
 * engine messages) and the kind (real-time or history). A switch change updates its flag, then
 * requestAlarmInfo turns both flags into sendMsgType and column headings, and initFaultAlarm
 * empties the list. From onResume until onPause, a coroutine keeps sending sendMsgType while a UDP
 * listener shows only replies of that same type. onPause cancels the polling and removes the
 * listener, and onResume starts both again.
 */
package com.garrovia.xgwjinterconnection.activity.alarm

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.squareup.moshi.Types
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.adapter.FaultAlarmAdapter
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.bean.AlarmInfo
import com.garrovia.xgwjinterconnection.databinding.ActivityFaultAlarmBinding
import com.garrovia.xgwjinterconnection.dialog.FaultAlarmDialog
import com.garrovia.xgwjinterconnection.p2p.WiFiDirectManager
import com.garrovia.xgwjinterconnection.utils.MoshiUtils
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import com.garrovia.xgwjinterconnection.widget.SwitchOnOffView

import java.io.IOException

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FaultAlarmActivity : WKBaseActivity<ActivityFaultAlarmBinding>() {

    private val TAG = FaultAlarmActivity::class.simpleName

    /**
     * True when switchDevice is on its left side; this selects the vehicle message types and their
     * headings.
     */
    private var isAuto = true
    /**
     * True when switchAlarm is on its left side; this selects real-time rather than history
     * alarms.
     */
    private var isRealTimeAlarm = true
    /**
     * Shared by the poll loop and the reply listener. Changing it in requestAlarmInfo changes both
     * the next request sent and which replies are accepted.
     */
    private var sendMsgType = UDPUtils.GET_MSG_VEHICLE_REAL_ALARM
    private val faultList = mutableListOf<AlarmInfo>()
    private var faultAlarmMap: MutableMap<String, List<AlarmInfo>>? = null
    /**
     * Created only once, in initFaultAlarm. Replies and parsed lists are dropped while it is still
     * null.
     */
    var faultAlarmAdapter: FaultAlarmAdapter? = null
    private var pollJob: Job? = null

    override fun initViewAndData(savedInstanceState: Bundle?) {
        setActionBar(
            R.drawable.icon_arrow_back,
            getString(R.string.alarm_title),
            R.color.white,
            R.drawable.bg_actionbar,
            -1,
            true,
            false,
            R.color.transparent
        )
        initView()
    }

    private fun initView() {
        faultAlarmMap = mutableMapOf()
        mBinding?.switchDevice?.setOnSwitchChangedListener(object : SwitchOnOffView.OnSwitchChangedListener {
            override fun onSwitchChange(isLeft: Boolean) {
                isAuto = isLeft
                mBinding.switchDevice.switchStatus(isLeft, false)
                requestAlarmInfo()
            }
        })

        mBinding?.switchAlarm?.setOnSwitchChangedListener(object : SwitchOnOffView.OnSwitchChangedListener {
            override fun onSwitchChange(isLeft: Boolean) {
                isRealTimeAlarm = isLeft
                mBinding.switchAlarm.switchStatus(isLeft, false)
                requestAlarmInfo()
            }
        })
        // Both flags start true, so the first request is for real-time vehicle alarms.
        requestAlarmInfo()
    }

    override fun needFullScreen(): Boolean {
        return false
    }

    override fun actionBarRightClick() {

    }

    override fun onResume() {
        super.onResume()
        // Starts a new poll job and listener on each resume, to match the ones cancelled in
        // onPause.
        receiveData()
    }

    override fun onPause() {
        super.onPause()
        // Replies are not handled and polling stops while paused. onResume starts both again.
        pollJob?.cancel()
        UDPUtils.removeDataReceiveListener()
    }

    private fun receiveData() {
        // Poll the device until onPause; real-time alarms are requested more often than history
        pollJob = lifecycleScope.launch {
            while (isActive) {
                // When not connected, the loop skips the send but keeps waiting, so requests
                // resume by themselves once the link is up.
                if (WiFiDirectManager.getInstance().isP2pConnect()) {
                    UDPUtils.sendRequestMsg(sendMsgType)
                }
                // Real-time types wait 500 ms between requests and history types wait 10000 ms, so
                // real-time sends about 20 requests for each history request.
                val delayTime = if (sendMsgType == UDPUtils.GET_MSG_VEHICLE_REAL_ALARM
                    || sendMsgType == UDPUtils.GET_MSG_ENGINE_REAL_ALARM) {
                    500
                } else {
                    10000
                }
                delay(delayTime.toLong())
            }
        }

        UDPUtils.addDataReceiveListener(object : UDPUtils.DataReceiverListener {
            override fun onDataReceive(data: Any?, type: Int) {
                Log.w(TAG, "onDataReceiver: data = " + (data is AlarmInfo))
                Log.w(TAG, "onDataReceiver: type = "+ type)
                // Drops replies of any other type, such as a late history reply that arrives after
                // a switch to real-time.
                if (sendMsgType == type) {
                    // lifecycleScope runs on the main dispatcher, so the views below are updated
                    // on the UI thread.
                    lifecycleScope.launch {
                        if (faultAlarmAdapter != null) {
                            dismissLoading()
                            // Treats a matching reply's payload as a list of AlarmInfo before
                            // handing it to the adapter.
                            data as MutableList<AlarmInfo>
                            faultAlarmAdapter?.setData(data)
                            // An empty reply shows the no-data image, and a non-empty one hides
                            // it.
                            if (data.isEmpty()) {
                                mBinding.ivNoData.visibility = View.VISIBLE
                            } else {
                                mBinding.ivNoData.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }

            override fun onConnectStatus(connect: Boolean) {

            }
        })
    }

    private fun requestAlarmInfo() {
        // The loading indicator stays up until a matching reply arrives, or until showAlarmInfo
        // calls dismissLoading.
        showLoading("加载中")
        // Vehicle mode uses the string-resource headings and the vehicle message types. Engine
        // mode uses the SPN/FMI/OC headings and the engine message types.
        if (isAuto) {
            mBinding?.layoutAlarmTitle?.tvFaultCode?.text =
                getString(R.string.alarm_system_code)
            mBinding?.layoutAlarmTitle?.tvFaultComponent?.text =
                getString(R.string.alarm_part_number)
            mBinding?.layoutAlarmTitle?.tvFaultMode?.text =
                getString(R.string.alarm_mode)
            if (isRealTimeAlarm) {
                // Real-time rows have no time column, so it is hidden. The history branches show
                // it.
                mBinding?.layoutAlarmTitle?.tvFaultTime?.visibility = View.GONE
                sendMsgType = UDPUtils.GET_MSG_VEHICLE_REAL_ALARM
            } else {
                mBinding?.layoutAlarmTitle?.tvFaultTime?.visibility = View.VISIBLE
                sendMsgType = UDPUtils.GET_MSG_VEHICLE_HISTORY_ALARM
            }
        } else {
            mBinding?.layoutAlarmTitle?.tvFaultCode?.text = "SPN"
            mBinding?.layoutAlarmTitle?.tvFaultComponent?.text = "FMI"
            mBinding?.layoutAlarmTitle?.tvFaultMode?.text = "OC"
            if (isRealTimeAlarm) {
                mBinding?.layoutAlarmTitle?.tvFaultTime?.visibility = View.GONE
                sendMsgType = UDPUtils.GET_MSG_ENGINE_REAL_ALARM
            } else {
                mBinding?.layoutAlarmTitle?.tvFaultTime?.visibility = View.VISIBLE
                sendMsgType = UDPUtils.GET_MSG_ENGINE_HISTORY_ALARM
            }
        }
        // Empties the list right away, so rows of the previous type are not shown before the new
        // reply comes in.
        initFaultAlarm()
    }

    private fun initFaultAlarm() {
        // The layout manager, adapter and click listener are set up only once. Later calls only
        // reset the mode, the list and the selection.
        if (faultAlarmAdapter == null) {
            faultAlarmAdapter = FaultAlarmAdapter(this)
            mBinding?.rvFaultAlarm?.layoutManager = LinearLayoutManager(this)
            mBinding?.rvFaultAlarm?.adapter = faultAlarmAdapter
            // Clicking a row copies its codedes into tvErrorMsg, shows it in a dialog and marks
            // that row as the current one.
            faultAlarmAdapter?.setOnItemClickListener { view, position ->
                val data = faultAlarmAdapter?.getData()
                Log.e(TAG, "initFaultAlarm: data = $data")
                if (data?.isNotEmpty()!!) {
                    val errorData = data?.get(position)
                    Log.e(TAG, "initFaultAlarm: errorData = $errorData")
                    if (errorData != null) {
                        mBinding.tvErrorMsg.text = errorData.codedes
                        FaultAlarmDialog.Builder(this).showDialog(errorData.codedes)
                        faultAlarmAdapter?.setCurrentPos(position)
                    }
                }
            }
        }
        // Passes both flags to the adapter so it can lay out rows for the current source and kind.
        faultAlarmAdapter?.setDataMode(isAuto)
        faultAlarmAdapter?.setDataType(isRealTimeAlarm)
        faultAlarmAdapter?.setData(mutableListOf())
        // -1 clears the highlighted row, and the line below clears the shown description.
        faultAlarmAdapter?.setCurrentPos(-1)
        mBinding.tvErrorMsg.text = ""
    }

    @Throws(IOException::class)
    private fun showAlarmInfo(msg: String?) {
        // A null or empty message gives one row of empty strings, so the no-data image stays
        // hidden. A JSON parse that returns null gives an empty list, which shows the image.
        var list = mutableListOf<AlarmInfo>()
        if (msg.isNullOrEmpty()) {
            list.add(AlarmInfo("","","","","","","",""))
        } else {
            list = MoshiUtils.fromJson<MutableList<AlarmInfo>>(msg, Types.newParameterizedType(
                List::class.java,
                AlarmInfo::class.java)
            ) ?: mutableListOf()
        }

        // Runs the same UI update as the reply listener: dismiss loading, set the rows, then
        // toggle the no-data image.
        lifecycleScope.launch {
            if (faultAlarmAdapter != null) {
                dismissLoading()
                faultAlarmAdapter?.setData(list)
                if (list.isEmpty()) {
                    mBinding.ivNoData.visibility = View.VISIBLE
                } else {
                    mBinding.ivNoData.visibility = View.INVISIBLE
                }
            }
        }
    }
}
