/*
 * Two kinds of simulated being: a person or a pet.
 */
package Enums

enum class Species {
    person,
    pet
}
