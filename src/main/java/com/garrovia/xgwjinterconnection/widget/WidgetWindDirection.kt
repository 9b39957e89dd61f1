/*
 * Groups four SelectButtons from widget_wind_direction into a one-of-four choice. When a button
 * reports that it went down, the other three are deselected and that button's code goes to the
 * OnBtnSelectListener. A report with isDown false changes nothing. setButtonSelect sets the
 * visible choice from outside without going through setSelectPos.
 */
package com.garrovia.xgwjinterconnection.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.garrovia.xgwjinterconnection.R

class WidgetWindDirection @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * initView fills these from the inflated layout. findViewById leaves one null if its id is
     * absent, and the ?. calls allow for that.
     */
    private var btnFH: SelectButton? = null
    private var btnHB: SelectButton? = null
    private var btnFHB: SelectButton? = null
    private var btnF: SelectButton? = null

    private var selectListener: OnBtnSelectListener? = null
    init {
        // Passing this as root attaches the layout to this LinearLayout and returns it, so the
        // lookups in initView search its children.
        val view = LayoutInflater.from(context).inflate(R.layout.widget_wind_direction, this)
        initView(context,view!!)
    }

    private fun initView(context: Context,view: View){
        btnFH = view.findViewById(R.id.btn_wind_fh)
        btnHB = view.findViewById(R.id.btn_wind_hb)
        btnFHB = view.findViewById(R.id.btn_wind_fhb)
        btnF = view.findViewById(R.id.btn_wind_foot)

        // Codes sent to the listener: FH 0, HB 1, FHB 16, F 17.
        btnFH?.setOnSelectButtonClickListener(object : SelectButton.OnSelectButtonClick{
            override fun onClickStatus(isDown: Boolean) {
                if (isDown) {
                    btnFHB?.setButtonSelected(false)
                    btnHB?.setButtonSelected(false)
                    btnF?.setButtonSelected(false)
                    setSelectPos(0)
                }
            }
        })
        btnFHB?.setOnSelectButtonClickListener(object : SelectButton.OnSelectButtonClick{
            override fun onClickStatus(isDown: Boolean) {
                if (isDown) {
                    btnFH?.setButtonSelected(false)
                    btnHB?.setButtonSelected(false)
                    btnF?.setButtonSelected(false)
                    setSelectPos(16)
                }
            }
        })
        btnHB?.setOnSelectButtonClickListener(object : SelectButton.OnSelectButtonClick{
            override fun onClickStatus(isDown: Boolean) {
                if (isDown) {
                    btnFHB?.setButtonSelected(false)
                    btnFH?.setButtonSelected(false)
                    btnF?.setButtonSelected(false)
                    setSelectPos(1)
                }
            }
        })
        btnF?.setOnSelectButtonClickListener(object : SelectButton.OnSelectButtonClick{
            override fun onClickStatus(isDown: Boolean) {
                if (isDown) {
                    btnFHB?.setButtonSelected(false)
                    btnHB?.setButtonSelected(false)
                    btnFH?.setButtonSelected(false)
                    setSelectPos(17)
                }
            }
        })


    }
    /**
     * With no listener set, a selection is not reported at all.
     */
    private fun setSelectPos(value: Int){
        if(selectListener!=null){
            selectListener?.onBtnSelect(value)
        }
    }

    /**
     * Takes 0 for FH, 1 for HB, 2 for FHB and 3 for F. These differ from the 16 and 17 that the
     * listener reports for FHB and F. Any other value, 16 and 17 included, clears all four
     * buttons.
     */
    fun setButtonSelect(value: Int){
        when (value) {
            0 -> {
                btnF?.setButtonSelected(false)
                btnFHB?.setButtonSelected(false)
                btnHB?.setButtonSelected(false)
                btnFH?.setButtonSelected(true)
            }
            1 -> {
                btnFHB?.setButtonSelected(false)
                btnFH?.setButtonSelected(false)
                btnHB?.setButtonSelected(true)
                btnF?.setButtonSelected(false)
            }
            2 -> {
                btnFH?.setButtonSelected(false)
                btnFHB?.setButtonSelected(true)
                btnHB?.setButtonSelected(false)
                btnF?.setButtonSelected(false)
            }
            3 -> {
                btnHB?.setButtonSelected(false)
                btnFHB?.setButtonSelected(false)
                btnFH?.setButtonSelected(false)
                btnF?.setButtonSelected(true)
            }
            else -> {
                btnHB?.setButtonSelected(false)
                btnFHB?.setButtonSelected(false)
                btnFH?.setButtonSelected(false)
                btnF?.setButtonSelected(false)
            }
        }
    }

    /**
     * 设置按钮选择监听
     * */
    fun setOnBtnSelectListener(listener: OnBtnSelectListener){
        selectListener = listener
    }

    /**
     * The host implements this to receive the code of each newly pressed button.
     */
    interface OnBtnSelectListener{
        fun onBtnSelect(value: Int)
    }
}
