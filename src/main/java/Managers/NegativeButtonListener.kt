/*
 * Runs the negative button's action when it is tapped, then dismisses the dialog it belongs to.
 */
package Managers

import android.content.DialogInterface

internal class NegativeButtonListener(private val alertAction: AlertActionViewModel) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        alertAction.action.invoke()
        dialog.dismiss()
    }
}
