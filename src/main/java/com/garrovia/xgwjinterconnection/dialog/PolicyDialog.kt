/*
 * Builds a centred consent dialog whose body text holds two tappable titles, each opening
 * PolicyActivity on a different document. The constructor sizes and animates the dialog, makes
 * cancel dismiss by default and installs the spanned body. Chained setters then adjust the title,
 * body and buttons, and setOnSureListener and setOnCancelListener attach the caller's reactions;
 * each dismisses before invoking its callback.
 */
package com.garrovia.xgwjinterconnection.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.garrovia.basics.base.BaseDialog
import com.garrovia.framework.manager.AppManager
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.activity.policy.PolicyActivity
import com.garrovia.xgwjinterconnection.databinding.DialogAgreementPolicyBinding

class PolicyDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val mBinding = DialogAgreementPolicyBinding.inflate(LayoutInflater.from(context))

        init {
            setContentView(mBinding.root)
            val width = (AppManager.getInstance(context).screenWidthPx * 0.8).toInt()
            setWidth(width)
            setAnimStyle(BaseDialog.AnimStyle.IOS)
            setGravity(Gravity.CENTER)

            mBinding.btnCancel.setOnClickListener { dismiss() }

            // Runs last in the constructor, so the linked text is shown by default; a later
            // showContent call replaces it and the links are lost.
            initClickableText(mBinding.tvDialogContent)
        }

        private fun initClickableText(tv: AppCompatTextView) {
            val text = getString(R.string.tips_policy)
            val spannableString = SpannableString(text)
            // 实现点击的文字的起始坐标
            val startIndex1 = text.indexOf("《用户协议》")
            val startIndex2 = text.indexOf("《隐私政策》")

            val userAgreementClickableSpan : ClickableSpan = object : ClickableSpan() {
                // Draws the title in the app's blue with no underline or background, overriding
                // the parent's default link styling applied just before.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(context, R.color.blue_126dca)
                    ds.isUnderlineText = false
                    ds.bgColor = Color.TRANSPARENT
                }

                override fun onClick(widget: View) {
                    // Starts PolicyActivity from the dialog's context with the extra that selects
                    // the user agreement; the privacy span below differs only in that extra value.
                    val intent = Intent(context, PolicyActivity::class.java)
                    intent.putExtra(PolicyActivity.EXTRA_AGREEMENT_TYPE, PolicyActivity.TYPE_USER_AGREEMENT)
                    context.startActivity(intent)
                }
            }
            val privacyClickableSpan : ClickableSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(context, R.color.blue_126dca)
                    ds.isUnderlineText = false
                    ds.bgColor = Color.TRANSPARENT
                }

                override fun onClick(widget: View) {
                    val intent = Intent(context, PolicyActivity::class.java)
                    intent.putExtra(PolicyActivity.EXTRA_AGREEMENT_TYPE, PolicyActivity.TYPE_PRIVACY_POLICY)
                    context.startActivity(intent)
                }
            }

            // Each span covers exactly one title, from its first occurrence to its end.
            // EXCLUSIVE_EXCLUSIVE stops a span from spreading over text inserted at either edge.
            // Both titles must appear verbatim in R.string.tips_policy; if one is missing, indexOf
            // returns -1 and setSpan throws on the negative start.
            spannableString.setSpan(userAgreementClickableSpan, startIndex1, startIndex1 + "《用户协议》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(privacyClickableSpan, startIndex2, startIndex2 + "《隐私政策》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            tv.text = spannableString
            // LinkMovementMethod routes taps in the text view to the ClickableSpans; without it
            // the spans are drawn but never receive clicks.
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.highlightColor = Color.TRANSPARENT // 设置点击后的颜色为透明，否则会一直出现高亮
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

        fun setOnSureListener(onSure : (dialog: Dialog) -> Unit): Builder {
            mBinding.btnSure.setOnClickListener {
                dismiss()
                onSure.invoke(dialog)
            }
            return this
        }

        /**
         * Replaces the constructor's dismiss-only cancel listener; the new listener still
         * dismisses before calling back with the dialog.
         */
        fun setOnCancelListener(onCancel : (dialog: Dialog) -> Unit): Builder {
            mBinding.btnCancel.setOnClickListener {
                dismiss()
                onCancel.invoke(dialog)
            }
            return this
        }

        fun dismissDialog(){
            dismiss()
        }
    }
}
