/*
 * Three kinds of person interaction event, each carrying no data.
 */
package Enums

enum class PersonInteractionEventType {
    child, pet, family;
}
