/*
 * Shows a fault message in a full-width dialog pinned near the top of the screen. showDialog
 * writes the message and shows the dialog in one call, and the close button or dismissDialog hides
 * it.
 */
package com.garrovia.xgwjinterconnection.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.garrovia.basics.base.BaseDialog
import com.garrovia.basics.utils.ViewUtils
import com.garrovia.framework.manager.AppManager
import com.garrovia.xgwjinterconnection.databinding.DialogFaultAlarmBinding

class FaultAlarmDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val mBinding = DialogFaultAlarmBinding.inflate(LayoutInflater.from(context))

        init {
            setContentView(mBinding.root)
            val width = AppManager.getInstance(context).screenWidthPx
            setWidth(width)
            // Height follows width at 55%: a 1080 px wide screen gives a dialog 594 px tall.
            val height = (width * 0.55).toInt()
            setHeight(height)
            setAnimStyle(BaseDialog.AnimStyle.IOS)
            setGravity(Gravity.TOP)
            // An 80 dp offset from the top gravity edge, converted to pixels before it is passed
            // to setY.
            val statusBarHeight = ViewUtils.dp2px(context, 80f)
            setY(statusBarHeight)

            initView()
        }

        private fun initView() {
            mBinding.btnClose.setOnClickListener { dismiss() }
        }

        fun showDialog(msg: String?) {
            mBinding.tvFauleMsg.text = msg
            show()
        }

        fun dismissDialog() {
            dismiss()
        }

    }
}
