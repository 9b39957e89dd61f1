/*
 * Shows a non-cancelable dialog built from dialog_loading with the loading_dialog style, its text
 * set from showLoading's message before each show.
 */
package com.garrovia.basics.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.garrovia.basics.R
import com.garrovia.basics.base.BaseDialog

/**
 * Holder class only; the Builder shows a spinner with a message until dismissLoading.
 */
class LoadingDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context, R.style.loading_dialog) {
        private val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        private val tvLoading: TextView = view.findViewById(R.id.tv_loading)

        init {
            setContentView(view)
            setCancelable(false)
        }

        /**
         * Setting the text also updates a dialog already shown, since show only shows it when
         * hidden.
         */
        fun showLoading(msg: String) {
            tvLoading.text = msg
            show()
        }

        fun dismissLoading() {
            dismiss()
        }
    }
}
