/*
 * Links each kind of completable action to its main game tab: education and skill go to Education,
 * and philanthrophy goes to Bank.
 */
package Enums

enum class CompletableActionType {
    education,
    skill,
    philanthrophy;

    fun getAssociatedTab() : MainGameTab {
        return when (this) {
            education -> MainGameTab.Education
            skill -> MainGameTab.Education
            philanthrophy -> MainGameTab.Bank
        }
    }
}
