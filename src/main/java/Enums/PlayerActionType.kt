/*
 * Lists five kinds of player action, starting with none.
 */
package Enums

enum class PlayerActionType {
    none, love, pet, child, parent;
}
