/*
 * Pairs an alert action's title with the function it runs.
 */
package Managers

data class AlertActionViewModel(val title: String, val action: () -> Unit)
