/*
 * Shows one alert view model, chosen by its type, either as a dialog alert or as a banner.
 */
package Managers

internal class ShowAlertRunnable(private val alertViewModel: AlertViewModel) : Runnable {
    override fun run() {
        when (alertViewModel.type) {
            AlertType.Alert -> {
                val dialog = AlertManager.createAlert(alertViewModel)
                dialog.show()

                // The flag is set only after a dialog alert is shown, so it marks a blocking alert
                // on screen; the banner branch leaves it unchanged.
                AlertManager.currentlyShowing = true
            }
            AlertType.Banner -> {
                val dialog = AlertManager.createBanner(alertViewModel)
                dialog.show()
                // A banner blocks nothing, so an alert queued behind it shows now.
                AlertManager.showNextAlertIfNeeded()
            }
        }
    }
}
