/*
 * Runs the extra button's action when it is tapped, then dismisses the dialog it belongs to.
 */
package Managers

import android.content.DialogInterface

internal class AdditionalButtonListener(private val button: AlertActionViewModel) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        button.action.invoke()
        dialog.dismiss()
    }
}
