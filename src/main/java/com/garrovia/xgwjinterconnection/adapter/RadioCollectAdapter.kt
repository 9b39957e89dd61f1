/*
 * Lists station frequencies as numbered rows. In FM mode each string holds hundredths of a MHz and
 * is shown with one decimal place; otherwise the string is shown as it is. currentPos holds the
 * positions of collected stations, which get a bordered background and blue text, while the other
 * rows use the selector background and dark text.
 */
package com.garrovia.xgwjinterconnection.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garrovia.basics.base.BaseBindViewHolder
import com.garrovia.basics.base.BaseRecyclerViewAdapter
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.databinding.ItemRadioCollectBinding
import java.text.DecimalFormat

class RadioCollectAdapter(private var context: Context) : BaseRecyclerViewAdapter<String, ItemRadioCollectBinding>() {
    // 是否是实时
    private var isRealTime = true

    // 是否是FM模式
    private var isFmMode = true

    // 当前选中的搜索节目
    private var currentPos : MutableList<Int> = mutableListOf()

    /**
     * The "0.0" pattern rounds to one decimal, so "8750" becomes 87.5 and "10110" becomes 101.1.
     */
    private var decimalFormat: DecimalFormat = DecimalFormat("0.0")
    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemRadioCollectBinding {
       return ItemRadioCollectBinding.inflate(layoutInflater, parent,false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemRadioCollectBinding>,
        item: String?,
        position: Int
    ) {
        // 序号
        holder.binding?.tvCollectNumber?.text = "${position + 1}"

        try {
            // 工作频率 单位是MHz * 100
            if (isFmMode){
                // A null or non-numeric item throws here, and the catch only prints the stack
                // trace, so the view keeps its earlier text.
                holder.binding?.tvCollectValue?.text = decimalFormat.format(item!!.toFloat() / 100)
            }else{
                holder.binding?.tvCollectValue?.text = item
            }
        } catch (e :Exception){
            e.printStackTrace()
        }

        Log.w("TAG", "onBindDefViewHolder: currentPos = $currentPos,,,,,,,,,,,,,pos = $position", )
        // 判断当前的position在是否在currentPos中，在说明是收藏节目
        if (currentPos.contains(position)){
            holder.binding?.root?.background = context.getDrawable(R.drawable.border_gray_white_10radius)

            // 序号
            holder.binding?.tvCollectNumber?.setTextColor(context.getColor(R.color.blue_1E90FF))

            // 工作频率
            holder.binding?.tvCollectValue?.setTextColor(context.getColor(R.color.blue_1E90FF))
        }else{
            holder.binding?.root?.background = context.getDrawable(R.drawable.radio_collect_selector)

            // 序号
            holder.binding?.tvCollectNumber?.setTextColor(context.getColor(R.color.black_333333))

            // 工作频率
            holder.binding?.tvCollectValue?.setTextColor(context.getColor(R.color.black_333333))
        }


    }

    /**
     * 设置当前是否是FM模式
     */
    public fun setMode(isFm : Boolean){
        // As with the other flags, this applies from the next bind, since no refresh is triggered
        // here.
        isFmMode = isFm
    }

    /**
     * 设置当前选中的搜索节目
     */
    public fun setCurrentPos(pos : MutableList<Int>){
        Log.w("TAG", "setCurrentPos: pos = $pos,,,,,currentPos = $currentPos", )
        // This stores the caller's list itself, not a copy, so later edits to that list change
        // highlighting on the next bind.
        currentPos = pos

        Log.w("TAG", "setCurrentPos: 设置收藏节目")
        notifyDataSetChanged()
    }

    /**
     * 获取当前选中的搜索节目
     */
    public fun getCurrentPos() :MutableList<Int>{
        // This returns the same mutable list, so changes made through it take effect without a
        // notify until the next bind.
        return currentPos
    }

}
