/*
 * Turns a list of Wi-Fi P2P devices into list rows. The base adapter asks getViewBinding for each
 * row's binding, then calls onBindDefViewHolder to fill in the name, address and status. The
 * status text comes from WifiP2pUtils, using the context given to the constructor.
 */
package com.garrovia.xgwjinterconnection.adapter

import android.content.Context
import android.net.wifi.p2p.WifiP2pDevice
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrovia.basics.base.BaseBindViewHolder
import com.garrovia.basics.base.BaseRecyclerViewAdapter
import com.garrovia.xgwjinterconnection.databinding.ItemWlanInfoBinding
import com.garrovia.xgwjinterconnection.p2p.WifiP2pUtils

class WlanDeviceAdapter(private var context: Context) : BaseRecyclerViewAdapter<WifiP2pDevice, ItemWlanInfoBinding>() {
    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemWlanInfoBinding>,
        item: WifiP2pDevice?,
        position: Int
    ) {
        holder.binding.apply {
            tvDeviceName.text = item?.deviceName
            tvDeviceAddress.text = item?.deviceAddress
            // A null item reaches the !! and throws here, so this row binding depends on the list
            // holding non-null devices; a null name or address alone would just leave its text
            // empty.
            tvDeviceStatus.text = WifiP2pUtils.getDeviceStatus(context,item?.status!!)
        }
    }

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemWlanInfoBinding {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout params apply.
        return ItemWlanInfoBinding.inflate(layoutInflater, parent, false)
    }

}
