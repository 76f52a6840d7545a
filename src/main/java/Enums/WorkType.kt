/*
 * Three work modes: none, a job, or a side hustle.
 */
package Enums

enum class WorkType {
    none,
    job,
    sideHustle
}
