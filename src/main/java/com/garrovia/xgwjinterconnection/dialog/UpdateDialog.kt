/*
 * Builds a centred update-prompt dialog with a title, version, details and an update button, using
 * the platform toast animation. Each text setter has a string-resource overload that resolves the
 * text and delegates to the CharSequence form. setOnConfirmListener attaches the action for the
 * update button.
 */
package com.garrovia.xgwjinterconnection.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import androidx.annotation.StringRes
import com.garrovia.basics.base.BaseDialog
import com.garrovia.basics.ext.onClick
import com.garrovia.framework.manager.AppManager
import com.garrovia.xgwjinterconnection.databinding.DialogUpdateBinding

class UpdateDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val mBinding = DialogUpdateBinding.inflate(LayoutInflater.from(context))
        private var mAutoDismiss: Boolean = true

        init {
            setContentView(mBinding.root)
            val width = (AppManager.getInstance(context).screenWidthPx * 0.8).toInt()
            setWidth(width)
            setAnimStyle(android.R.style.Animation_Toast)
            setGravity(Gravity.CENTER)
        }
        /**
         * Resolves the resource with the builder's getText and passes the result to the
         * CharSequence overload; the other resource overloads below work the same way.
         */
        fun setUpdateTitle(@StringRes resId: Int): Builder {
            return setUpdateTitle(getText(resId))
        }

        fun setUpdateTitle(text: CharSequence?): Builder {
            mBinding.tvUpdateTitle.text = text
            return this
        }

        fun setUpdateVersion(@StringRes resId: Int): Builder {
            return setUpdateVersion(getText(resId))
        }

        /**
         * Prefixes the text with v, so 2.1.0 is shown as v2.1.0. A null argument is rendered by
         * the string template as vnull.
         */
        fun setUpdateVersion(text: CharSequence?): Builder {
            mBinding.tvUpdateVersion.text = "v${text}"
            return this
        }

        fun setUpdateDetail(@StringRes resId: Int): Builder {
            return setUpdateDetail(getText(resId))
        }

        fun setUpdateDetail(text: CharSequence?): Builder {
            mBinding.tvUpdateDetail.text = text
            return this
        }

        fun setUpdateBtnStr(@StringRes resId: Int): Builder {
            return setUpdateBtnStr(getText(resId))
        }

        fun setUpdateBtnStr(text: CharSequence?): Builder {
            mBinding.btnUpdateNow.text = text
            return this
        }

        fun setAutoDismiss(dismiss: Boolean): Builder {
            mAutoDismiss = dismiss
            return this
        }

        /**
         * The click handler dismisses first and then passes the dialog to onConfirm.
         */
        fun setOnConfirmListener(onConfirm : (dialog: Dialog) -> Unit): Builder {
            mBinding.btnUpdateNow.onClick {
                dismiss()
                onConfirm.invoke(dialog)
            }
            return this
        }

        override fun create(): BaseDialog {
            return super.create()
        }
    }

}
