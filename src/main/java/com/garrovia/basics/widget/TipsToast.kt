/*
 * Shows a centred short toast from a freshly inflated layout, with an optional icon left of the
 * text.
 */
package com.garrovia.basics.widget

import android.app.Application
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.garrovia.basics.R

/**
 * Short toasts with an icon for the outcome. init must be called once with the Application,
 * which the Application class does.
 */
object TipsToast {
    /**
     * Using any show method before init throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Application

    fun init(application: Application) {
        this.application = application
    }

    fun showTips(msg: String) = show(msg, 0)

    fun showSuccessTips(msg: String) = show(msg, R.drawable.widget_toast_success)

    fun showFailedTips(msg: String) = show(msg, R.drawable.widget_toast_failed)

    fun showWarningTips(msg: String) = show(msg, R.drawable.widget_toast_warning)

    private fun show(msg: String, icon: Int) {
        val view = LayoutInflater.from(application).inflate(R.layout.widget_tips_toast, null)
        val text: TextView = view.findViewById(R.id.tip_toast_txt)
        text.text = msg
        // An icon id of 0 sets no drawable, which is how showTips shows text only.
        text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        val toast = Toast(application)
        // With a custom view set, the layout's own look replaces the system toast's.
        toast.view = view
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
