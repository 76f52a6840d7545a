/*
 * Currencies with a display symbol and a rate where dollar is 1.0.
 */
package Enums

enum class Currency {
    dollar, yen, euro, pound, yuan;

    val symbol: String
        get() = when (this) {
            Currency.dollar -> "$"
            // Yen and yuan use the same symbol string.
            Currency.yen -> "\u200e¥"
            Currency.euro -> "€"
            Currency.pound -> "£"
            Currency.yuan -> "\u200e¥"
        }
    val exchangeRate: Double
        get() = when (this) {
            Currency.dollar -> 1.0
            Currency.yen -> 100.0
            Currency.euro -> 0.87
            Currency.pound -> 0.78
            Currency.yuan -> 7.0
        }

}
