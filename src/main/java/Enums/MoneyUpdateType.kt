/*
 * Categories tagging each money change, from sales through miscellaneous updates.
 */
package Enums

enum class MoneyUpdateType {
    sell,
    directSpend,
    expense,
    workIncome,
    passiveIncome,
    misc,
}
