/*
 * Builds and shows a Dialog whose dismiss is passed on to a list of listeners. Builder collects
 * the content view, size, gravity, animation, y offset and cancel settings. create turns them into
 * a BaseDialog and stores it in mDialog, and dialog and show then reuse that instance. Listeners
 * added to the Builder before create are copied into the dialog there, and those added afterwards
 * go straight to it, so either order reaches the dialog.
 */
package com.garrovia.basics.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.garrovia.basics.R

/**
 * A Dialog that tells several listeners when it is dismissed. Screens build it through Builder,
 * whose subclasses add their own setters.
 */
class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Called in insertion order on every dismiss; a listener added twice fires twice.
     */
    private val dismissListeners = mutableListOf<OnDismissListener>()

    init {
        // Dialog holds only one dismiss listener, so this one relays to the whole list; a later
        // setOnDismissListener call on the dialog would replace it and silence the list.
        setOnDismissListener { dismissListeners.forEach { it.onDismiss(this) } }
    }

    fun addOnDismissListener(listener: OnDismissListener) {
        dismissListeners.add(listener)
    }

    interface OnDismissListener {
        fun onDismiss(dialog: BaseDialog?)
    }

    object AnimStyle {
        @JvmField
        val IOS: Int = R.style.IOSAnimStyle
    }

    /**
     * Collects the settings and creates the dialog on first show; later shows reuse it, so
     * `dialog` stays the same instance after a dismiss.
     */
    @Suppress("UNCHECKED_CAST")
    open class Builder<B : Builder<B>>(val context: Context, private val themeResId: Int = R.style.BaseDialogStyle) {
        private var contentView: View? = null
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var gravity = Gravity.CENTER
        private var animStyle = 0
        private var cancelable = true
        private var y = 0
        private val dismissListeners = mutableListOf<OnDismissListener>()
        private var mDialog: BaseDialog? = null

        /**
         * Calls create only when no dialog exists yet.
         */
        val dialog: BaseDialog
            get() = mDialog ?: create()

        fun setContentView(view: View): B {
            contentView = view
            return this as B
        }

        fun setWidth(width: Int): B {
            this.width = width
            return this as B
        }

        fun setHeight(height: Int): B {
            this.height = height
            return this as B
        }

        fun setGravity(gravity: Int): B {
            this.gravity = gravity
            return this as B
        }

        fun setAnimStyle(animStyle: Int): B {
            this.animStyle = animStyle
            return this as B
        }

        fun setCancelable(cancelable: Boolean): B {
            this.cancelable = cancelable
            return this as B
        }

        fun setY(y: Int): B {
            this.y = y
            return this as B
        }

        fun addOnDismissListener(listener: OnDismissListener): B {
            dismissListeners.add(listener)
            // Keeps an existing dialog in step; before create, the list is copied in there
            // instead.
            mDialog?.addOnDismissListener(listener)
            return this as B
        }

        fun getString(@StringRes resId: Int): String = context.getString(resId)

        fun getText(@StringRes resId: Int): CharSequence = context.getText(resId)

        /**
         * Each call builds a fresh dialog and replaces mDialog, so settings changed after the
         * first show only take effect through another create call.
         */
        open fun create(): BaseDialog {
            val dialog = BaseDialog(context, themeResId)
            contentView?.let { dialog.setContentView(it) }
            dialog.setCancelable(cancelable)
            // Writing the attributes back is what makes the window apply the new size, gravity and
            // y offset; an animStyle of 0 keeps the theme's animation.
            dialog.window?.let { window ->
                if (animStyle != 0) window.setWindowAnimations(animStyle)
                val params = window.attributes
                params.width = width
                params.height = height
                params.gravity = gravity
                params.y = y
                window.attributes = params
            }
            dismissListeners.forEach { dialog.addOnDismissListener(it) }
            mDialog = dialog
            return dialog
        }

        fun show(): BaseDialog {
            val dialog = dialog
            // Skips show when the dialog is already up, so repeated calls do nothing more.
            if (!dialog.isShowing) dialog.show()
            return dialog
        }

        fun dismiss() {
            // Does nothing before the first create.
            mDialog?.dismiss()
        }
    }
}
