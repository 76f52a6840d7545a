/*
 * Money goes to exactly one of two places: cash or savings.
 */
package Enums

enum class MoneyDestination {
    cash, savings
}
