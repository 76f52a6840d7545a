/*
 * Lists the seven tabs of the main game screen in declared order.
 */
package Enums

enum class MainGameTab {
    Profile, Leisure, Love, Education, Work, Health, Bank
}
