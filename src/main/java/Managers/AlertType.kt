/*
 * Enum naming two kinds of alert: Alert and Banner.
 */
package Managers

enum class AlertType {
    Alert,
    Banner,
}
