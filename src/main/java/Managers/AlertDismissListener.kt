/*
 * Reports to AlertManager that the dialog built from this alert view model was dismissed.
 */
package Managers

import android.content.DialogInterface

internal class AlertDismissListener(private val alertViewModel: AlertViewModel) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        AlertManager.alertDismissed(alertViewModel)
    }
}
