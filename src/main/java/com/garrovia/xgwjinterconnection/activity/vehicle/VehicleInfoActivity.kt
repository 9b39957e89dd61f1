/*
 * Shows a list of vehicle component versions. The list is first filled from
 * ParamConstant.getVersionInfo, then each time the screen resumes it asks for the versions over
 * UDPUtils and registers a listener. A VersionInfo reply is copied into the list by position, and
 * the adapter is refreshed through lifecycleScope. onPause removes the listener, so replies only
 * update the screen while it is in front.
 */
package com.garrovia.xgwjinterconnection.activity.vehicle

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.adapter.VehicleInfoAdapter
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.bean.VersionInfo
import com.garrovia.xgwjinterconnection.bean.VersionInfoBean
import com.garrovia.xgwjinterconnection.databinding.ActivityVehicleInfoBinding
import com.garrovia.xgwjinterconnection.utils.ParamConstant
import com.garrovia.xgwjinterconnection.utils.UDPUtils
import kotlinx.coroutines.launch

class VehicleInfoActivity : WKBaseActivity<ActivityVehicleInfoBinding>() {
    private val TAG = VehicleInfoActivity::class.simpleName
    private var vehicleInfoAdapter: VehicleInfoAdapter? = null
    /**
     * Set true in initViewAndData and false in onPause.
     */
    private var isSendMsg: Boolean = false

    /**
     * Shared by the receive listener and showVehicleInfo; the listener writes indexes 0 to 8, so
     * the list needs at least nine entries in that order.
     */
    internal var vehicleList: MutableList<VersionInfoBean>? = null

    override fun initViewAndData(savedInstanceState: Bundle?) {
        setActionBar(R.drawable.icon_arrow_back,
            getString(R.string.veh_info_title),
            R.color.white,
            R.drawable.bg_actionbar,
            -1,
            true,
            false,
            R.color.transparent)
        isSendMsg = true


        vehicleList = ParamConstant.getVersionInfo(this)
        showVehicleInfo(vehicleList!!)
    }

    override fun onResume() {
        super.onResume()
        // A request goes out each time the screen comes back to the front, and onPause undoes the
        // listener it adds.
        getVehicleInfo()
    }

    override fun onPause() {
        super.onPause()
        isSendMsg = false
        UDPUtils.removeDataReceiveListener()
    }

    override fun needFullScreen(): Boolean {
        return false
    }

    override fun actionBarRightClick() {

    }

    private fun getVehicleInfo()
    {
        UDPUtils.sendRequestMsg(UDPUtils.GET_MSG_VEHICLE_VERSION)
        // The listener is registered after the request is sent and stays until onPause removes it.
        UDPUtils.addDataReceiveListener(object : UDPUtils.DataReceiverListener {
            override fun onDataReceive(data: Any?, type: Int) {
                Log.w(TAG, "onDataReceiver: data = ${data}")

              
                // Data of any other type is logged and ignored.
                if (data is VersionInfo) {
                    vehicleList!![0].value = data.meter
                    vehicleList!![1].value = data.displayhw
                    vehicleList!![2].value = data.displaysw
                    vehicleList!![3].value = data.enginev
                    vehicleList!![4].value = data.mediav
                    vehicleList!![5].value = data.switchv
                    vehicleList!![6].value = data.controllerv
                    vehicleList!![7].value = data.airv
                    vehicleList!![8].value = data.airserial

                    // lifecycleScope runs this on the main thread and ties it to the activity's
                    // lifecycle, so the adapter update happens on the UI thread.
                    lifecycleScope.launch {
                        showVehicleInfo(vehicleList!!)
                    }
                }
            }

            override fun onConnectStatus(connect: Boolean) {
            }

        })

    }

    /**
     * On the first call it creates the adapter and attaches it with a vertical layout; later calls
     * only pass new data to the existing adapter.
     */
    internal fun showVehicleInfo(vehicleList: MutableList<VersionInfoBean>?) {


        if (vehicleInfoAdapter == null) {
            vehicleInfoAdapter = VehicleInfoAdapter(this)
            mBinding?.let {
                it.rvVehicleInfo.layoutManager = LinearLayoutManager(this)
                it.rvVehicleInfo.adapter = vehicleInfoAdapter
            }
        }
        // For a null or empty argument, the entries of the activity's own vehicleList are copied
        // into it before it goes to the adapter.
        if (vehicleList == null || vehicleList.isEmpty()) {
            vehicleList!!.addAll(this.vehicleList!!)
        }
        vehicleInfoAdapter?.setData(vehicleList)


    }
}
