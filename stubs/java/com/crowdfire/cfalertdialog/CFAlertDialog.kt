// Stand-in for CFAlertDialog (com.crowdfire.cfalertdialog), as AlertManager calls it: a plain Dialog on a
// white card showing the header view and, below it, one full-width Button per addButton, stacked
// vertically. A colour of -1 means the action style's default colour. A button click calls its
// DialogInterface.OnClickListener with (dialog, button index). Only the members the game calls.
package com.crowdfire.cfalertdialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView

class CFAlertDialog(context: Context) : Dialog(context) {
    enum class CFAlertStyle { ALERT }

    enum class CFAlertActionStyle(val textColor: Int, val backgroundColor: Int) {
        POSITIVE(Color.WHITE, 0xFF3F8FE0.toInt()),
        NEGATIVE(Color.WHITE, 0xFFE0453F.toInt()),
        DEFAULT(0xFF333333.toInt(), 0xFFE6E6E6.toInt())
    }

    enum class CFAlertActionAlignment { JUSTIFIED }

    private class Action(val text: String, val textColor: Int, val backgroundColor: Int,
                         val style: CFAlertActionStyle, val listener: DialogInterface.OnClickListener)

    class Builder(private val context: Context?) {
        private var headerView: View? = null
        private val actions = ArrayList<Action>()
        private var cancelable = true
        private var dismissListener: DialogInterface.OnDismissListener? = null

        /**
         * The style is ignored. The library also offers bottom-sheet and notification styles,
         * which this stub's enum leaves out.
         */
        fun setDialogStyle(style: CFAlertStyle): Builder = this

        // There is no message text in this stand-in, so the gravity has nothing to apply to.
        fun setTextGravity(gravity: Int): Builder = this

        fun setHeaderView(view: View): Builder { headerView = view; return this }

        fun addButton(text: String, textColor: Int, backgroundColor: Int, style: CFAlertActionStyle,
                      alignment: CFAlertActionAlignment, listener: DialogInterface.OnClickListener): Builder {
            actions.add(Action(text, textColor, backgroundColor, style, listener))
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder { this.cancelable = cancelable; return this }

        fun onDismissListener(listener: DialogInterface.OnDismissListener): Builder { dismissListener = listener; return this }

        fun show(): CFAlertDialog {
            val dialog = CFAlertDialog(context!!)
            val density = context.resources.displayMetrics.density
            val pad = (16 * density).toInt()
            val card = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, pad, pad, pad)
                background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = 8 * density }
            }
            headerView?.let { card.addView(it) }
            actions.forEachIndexed { index, action ->
                val button = Button(context).apply {
                    text = action.text
                    setTextColor(if (action.textColor == -1) action.style.textColor else action.textColor)
                    setBackgroundColor(if (action.backgroundColor == -1) action.style.backgroundColor else action.backgroundColor)
                    setOnClickListener { action.listener.onClick(dialog, index) }
                }
                card.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = pad / 2 })
            }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(ScrollView(context).apply { setPadding(pad, pad, pad, pad); addView(card) })
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(cancelable)
            dialog.setOnDismissListener(dismissListener)
            dialog.show()
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return dialog
        }
    }
}
