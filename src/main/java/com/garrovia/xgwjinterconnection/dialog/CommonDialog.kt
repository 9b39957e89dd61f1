/*
 * Builds a centred confirm-style dialog on top of the shared BaseDialog builder. The constructor
 * inflates the layout, sizes it to 80% of the screen width and makes the cancel button dismiss.
 * Chained setters then fill the title, body and confirm button before the caller builds or shows
 * the dialog. Each setter writes straight into the bound views and returns the same builder.
 */
package com.garrovia.xgwjinterconnection.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import com.garrovia.basics.base.BaseDialog
import com.garrovia.framework.manager.AppManager
import com.garrovia.xgwjinterconnection.databinding.DialogCommonBinding

class CommonDialog {

    @SuppressLint("SetTextI18n")
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val mBinding = DialogCommonBinding.inflate(LayoutInflater.from(context))

        init {
            setContentView(mBinding.root)
            // Width is 80% of the screen width in pixels, truncated toward zero: a 1080 px screen
            // gives 864 px.
            val width = (AppManager.getInstance(context).screenWidthPx * 0.8).toInt()
            setWidth(width)
            setAnimStyle(BaseDialog.AnimStyle.IOS)
            setGravity(Gravity.CENTER)

            mBinding.btnCancel.setOnClickListener { dismiss() }
        }

        fun showTitle(title: String?): Builder {
            mBinding.tvDialogTitle.text = title
            return this
        }

        fun setTitleColor(titleColor: Int): Builder {
            mBinding.tvDialogTitle.setTextColor(context.getColor(titleColor))
            return this
        }

        fun showContent(content: String?): Builder {
            mBinding.tvDialogContent.text = content
            return this
        }

        fun showContent(content: SpannableString?): Builder {
            mBinding.tvDialogContent.text = content
            return this
        }

        fun showSureText(text: String?): Builder {
            mBinding.btnSure.text = text
            return this
        }

        /**
         * The confirm button dismisses first and only then passes the dialog to onSure, so the
         * callback runs after dismissal has been requested.
         */
        fun setOnSureListener(onSure : (dialog: Dialog) -> Unit): Builder {
            mBinding.btnSure.setOnClickListener {
                dismiss()
                onSure.invoke(dialog)
            }
            return this
        }

        fun dismissDialog(){
            dismiss()
        }
    }
}
