/*
 * A parent's starting state is one of three: none, dead or alive.
 */
package Enums

enum class ParentInitialState {
    none,
    dead,
    alive
}
