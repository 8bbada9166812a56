/*
 * Builder collects the settings and inflates the content view at once. create() builds a
 * BaseDialog, applies the settings, copies the builder's dismiss listeners onto it and keeps a
 * reference. show() reuses that dialog or creates one. BaseDialog registers itself as its own
 * OnDismissListener and passes each dismissal on to every DismissListener added to it.
 */
package com.jalvinex.ai.commonui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import com.jalvinex.ai.commonui.R

/**
 * Dialog built by a Builder; any number of listeners hear its dismissal.
 */
open class BaseDialog(context: Context) : AppCompatDialog(context, R.style.BaseDialogTheme),
    DialogInterface.OnDismissListener {

    interface DismissListener {
        fun onDismiss(dialog: BaseDialog)
    }

    private val dismissListeners = mutableListOf<DismissListener>()

    init {
        // The dialog's single OnDismissListener slot holds the dialog itself; calling
        // setOnDismissListener on it later would replace this and stop the fan-out.
        setOnDismissListener(this)
    }

    fun addOnDismissListener(listener: DismissListener) {
        dismissListeners.add(listener)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Iterates a copy, so a listener that adds another during dismissal causes no
        // ConcurrentModificationException; the added listener first hears the next dismissal.
        dismissListeners.toList().forEach { it.onDismiss(this) }
    }

    /**
     * Self-typed builder: the content view is inflated at once, so subclasses find their views
     * before the dialog exists. create() builds the dialog once; show() creates it if needed.
     */
    @Suppress("UNCHECKED_CAST")
    open class Builder<B : Builder<B>>(val context: Context) : View.OnClickListener {
        /**
         * Set by create(); null until then, so getDialog and dismiss do nothing useful before it.
         */
        private var dialog: BaseDialog? = null
        private var contentView: View? = null
        @StyleRes
        private var animStyle = 0
        private var gravity = Gravity.CENTER
        private var cancelable = true
        private var canceledOnTouchOutside = true
        private val dismissListeners = mutableListOf<DismissListener>()

        fun setContentView(@LayoutRes id: Int): B {
            // The throwaway FrameLayout gives the root's layout_width and layout_height somewhere
            // to resolve, producing layout params that create() reads later.
            contentView = LayoutInflater.from(context).inflate(id, FrameLayout(context), false)
            return this as B
        }

        fun setAnimStyle(@StyleRes id: Int): B {
            animStyle = id
            return this as B
        }

        fun setGravity(gravity: Int): B {
            this.gravity = gravity
            return this as B
        }

        fun setCancelable(cancelable: Boolean): B {
            this.cancelable = cancelable
            return this as B
        }

        fun setCanceledOnTouchOutside(cancel: Boolean): B {
            canceledOnTouchOutside = cancel
            return this as B
        }

        fun setOnDismissListener(listener: DismissListener): B {
            dismissListeners.add(listener)
            return this as B
        }

        /**
         * Returns null before setContentView or when the id is not in the content view.
         */
        fun <V : View> findViewById(@IdRes id: Int): V? = contentView?.findViewById(id)

        fun getString(@StringRes id: Int): String = context.getString(id)

        fun getDialog(): BaseDialog? = dialog

        open fun create(): BaseDialog {
            // Throws IllegalArgumentException if setContentView was never called.
            val view = requireNotNull(contentView) { "setContentView must be called before create" }
            val dialog = BaseDialog(context)
            dialog.setContentView(view, view.layoutParams)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.window?.apply {
                setGravity(gravity)
                setWindowAnimations(animStyle)
                // A width of match_parent gives a full-width window; wrap_content, a fixed size or
                // missing params all give WRAP_CONTENT; height is always WRAP_CONTENT.
                val width = view.layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
                setLayout(
                    if (width == ViewGroup.LayoutParams.MATCH_PARENT) width else ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
            // Listeners are copied at this point, so ones added to the builder afterwards never
            // reach this dialog.
            dismissListeners.forEach { dialog.addOnDismissListener(it) }
            // Each create() call builds a new dialog and replaces this reference, leaving the
            // earlier one out of reach of show() and dismiss().
            this.dialog = dialog
            return dialog
        }

        fun show(): BaseDialog {
            // Reuses the dialog made by an earlier create() or show(), so its settings stay as
            // they were when it was built.
            val dialog = dialog ?: create()
            dialog.show()
            return dialog
        }

        fun dismiss() {
            dialog?.dismiss()
        }

        /**
         * Does nothing here; subclasses override it to handle the views passed to
         * setOnClickListener.
         */
        override fun onClick(view: View) {}

        fun setOnClickListener(vararg views: View?) {
            // Null entries, for example a findViewById miss, are skipped.
            views.forEach { it?.setOnClickListener(this) }
        }
    }
}
