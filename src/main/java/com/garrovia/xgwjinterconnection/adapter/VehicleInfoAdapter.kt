/*
 * Shows name and value pairs from VersionInfoBean items as two-column rows striped gray and white
 * by position.
 */
package com.garrovia.xgwjinterconnection.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrovia.basics.base.BaseBindViewHolder
import com.garrovia.basics.base.BaseRecyclerViewAdapter
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.bean.VersionInfoBean
import com.garrovia.xgwjinterconnection.databinding.ItemVehicleInfoBinding

class VehicleInfoAdapter(private var context :Context) : BaseRecyclerViewAdapter<VersionInfoBean, ItemVehicleInfoBinding>() {
    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemVehicleInfoBinding {
        return ItemVehicleInfoBinding.inflate(layoutInflater,parent,false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemVehicleInfoBinding>,
        item: VersionInfoBean?,
        position: Int
    ) {
        // A null item sets both texts to null, which a TextView shows as empty.
        holder.binding?.tvVehicle?.text = item?.name
        holder.binding?.tvVehicleValue?.text = item?.value

        // Even positions are gray and odd positions white, the same striping as the fault alarm
        // list.
        if (position % 2 == 0){
            holder.itemView.background = context.getDrawable(R.color.gray)
        }else{
            holder.itemView.background = context.getDrawable(R.color.white)
        }
    }
}
