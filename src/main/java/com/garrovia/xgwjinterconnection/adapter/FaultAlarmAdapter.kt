/*
 * Binds fault alarm rows under three independent switches. The auto or manual mode chooses whether
 * code, component and mode come from splitting one code string or from the separate spn, fmi and
 * oc fields. The real-time or history setting hides or shows the time column. currentPos picks a
 * single row whose texts turn blue while all others are black. setDataMode and setDataType only
 * change flags, so existing rows redraw only on the next bind, whereas setCurrentPos refreshes the
 * whole list itself.
 */
package com.garrovia.xgwjinterconnection.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrovia.basics.base.BaseBindViewHolder
import com.garrovia.basics.base.BaseRecyclerViewAdapter
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.bean.AlarmInfo
import com.garrovia.xgwjinterconnection.databinding.ItemFaultAlarmBinding

/**
 * The Context is used only to resolve row colors and backgrounds.
 */
class FaultAlarmAdapter(private var context:Context) : BaseRecyclerViewAdapter<AlarmInfo, ItemFaultAlarmBinding>() {

    // 是否是实时
    private var isRealTime = true

    // 是否是自动模式
    private var isAutoMode = true

    // 选中item的位置
    private var currentPos :Int = -1

    // 故障发生时间
    private val timeList : MutableList<String> = mutableListOf(
        "2025-12-17 11:00", "2025-12-17 10:59", "2025-12-17 10:59","2025-12-17 10:59",
        "2025-12-17 10:57", "2025-12-17 10:57", "2025-12-17 10:57", "2025-12-17 10:56",
        "2025-12-17 10:56", "2025-12-17 10:56", "2025-12-17 10:56", "2025-12-17 10:56",
        "2025-12-17 10:56",
    )
    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemFaultAlarmBinding {
       return ItemFaultAlarmBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * The fault number is the 1-based list position, not a field of the item.
     */
    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemFaultAlarmBinding>,
        item: AlarmInfo?,
        position: Int
    ) {
        // 故障序号
        holder.binding?.tvFaultNum?.text = "${position + 1}"

        // 根据自动模式和手动模式去分辨故障代码，故障组件，故障模式
        if (isAutoMode){
            var data = item?.code
            // A null code or one shorter than 6 characters skips all three assignments, so those
            // views keep whatever text they held before.
            if (data != null && !TextUtils.isEmpty(data) && data.length >= 6){
                // 故障代码
                holder.binding?.tvFaultCode?.text = data.substring(0..0)

                // 故障组件
                holder.binding?.tvFaultComponent?.text = data.substring(1..3)

                // 故障模式
                holder.binding?.tvFaultMode?.text  = data.substring(4..5)
            }
        }else{
            // 故障代码
            holder.binding?.tvFaultCode?.text  = item?.spn

            // 故障组件
            holder.binding?.tvFaultComponent?.text  = item?.fmi

            // 故障模式
            holder.binding?.tvFaultMode?.text  = item?.oc
        }

        // 根据实时或历史记录显示故障发生时间
        if (isRealTime){
            // In real-time mode the time column is removed from layout entirely rather than left
            // blank.
            holder.binding?.tvFaultTime?.visibility = View.GONE
        }else{
            holder.binding?.tvFaultTime?.visibility = View.VISIBLE
            // History mode requires a non-null item, because the !! throws otherwise.
            holder.binding?.tvFaultTime?.text = item!!.time
            holder.binding?.tvFaultTime?.textSize = 12f
        }

        // Even positions (rows numbered 1, 3, 5 …) get gray and odd positions get white, so the
        // stripes follow position rather than content.
        if (position % 2 == 0){
            holder.itemView.background = context.getDrawable(R.color.gray)
        }else{
            holder.itemView.background = context.getDrawable(R.color.white)
        }

        // 如果position == currentPos，设置当前位置的item颜色为蓝色
        if (currentPos == position){
            // 故障序号
            holder.binding?.tvFaultNum?.setTextColor(context.getColor(R.color.blue_00b4ff))

            // 故障代码
            holder.binding?.tvFaultCode?.setTextColor(context.getColor(R.color.blue_00b4ff))

            // 故障组件
            holder.binding?.tvFaultComponent?.setTextColor(context.getColor(R.color.blue_00b4ff))

            // 故障模式
            holder.binding?.tvFaultMode?.setTextColor(context.getColor(R.color.blue_00b4ff))

            // 故障时间
            holder.binding?.tvFaultTime?.setTextColor(context.getColor(R.color.blue_00b4ff))
        }else{
            // 故障序号
            holder.binding?.tvFaultNum?.setTextColor(context.getColor(R.color.black))

            // 故障代码
            holder.binding?.tvFaultCode?.setTextColor(context.getColor(R.color.black))

            // 故障组件
            holder.binding?.tvFaultComponent?.setTextColor(context.getColor(R.color.black))

            // 故障模式
            holder.binding?.tvFaultMode?.setTextColor(context.getColor(R.color.black))

            // 故障时间
            holder.binding?.tvFaultTime?.setTextColor(context.getColor(R.color.black))
        }
    }

    /**
     * 设置模式
     */
    public fun setDataMode(isAuto :Boolean){
        // This takes effect only when rows are next bound; no refresh is triggered here.
        isAutoMode = isAuto
    }

    /**
     * 设置历史记录还是实时
     */
    public fun setDataType(realTime :Boolean){
        // Like setDataMode, this only changes the flag for the next bind.
        isRealTime = realTime
    }

    /**
     * 设置选中状态
     */
    public fun setCurrentPos(pos :Int){
        // Any value that matches no position, such as the initial -1, leaves every row
        // unhighlighted.
        currentPos = pos

        // A full refresh is needed so that the previously highlighted row is rebound and returns
        // to black.
        notifyDataSetChanged()
    }

}
