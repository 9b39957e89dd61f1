/*
 * Builds a centred, cancelable dialog with a title and a progress view. The caller keeps the
 * builder so it can push progress values to the live dialog and close it later through
 * dismissDialog.
 */
package com.garrovia.xgwjinterconnection.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.garrovia.basics.base.BaseDialog
import com.garrovia.framework.manager.AppManager
import com.garrovia.xgwjinterconnection.databinding.DialogDownloadBinding

class DownloadDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val mBinding = DialogDownloadBinding.inflate(LayoutInflater.from(context))

        init {
            setContentView(mBinding.root)
            val width = (AppManager.getInstance(context).screenWidthPx * 0.8).toInt()
            setWidth(width)
            setAnimStyle(BaseDialog.AnimStyle.IOS)
            setGravity(Gravity.CENTER)
            setCancelable(true)
        }

        fun showTitle(title: String?): Builder {
            mBinding.tvDownload.text = title
            return this
        }

        fun setTitleColor(titleColor: Int): Builder {
            mBinding.tvDownload.setTextColor(context.getColor(titleColor))
            return this
        }

        /**
         * Returns nothing, so it cannot be chained with the setters; each call forwards the value
         * unchanged to the progress view.
         */
        fun setProgress(value: Int) {
            mBinding.cpvProgress.setProgress(value)
        }

        fun dismissDialog(){
            dismiss()
        }
    }
}
