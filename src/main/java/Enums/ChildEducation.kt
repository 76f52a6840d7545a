/*
 * Maps a child's age to a school stage, if any, and gives each stage a localized title read from
 * string resources.
 */
package Enums

import Utils.Utils

import com.ralvarel.lifesimulator.R

enum class ChildEducation {
    kindergarten,
    elementarySchool,
    middleSchool,
    highSchool,
    college;

    companion object {
        /**
         * Only ages 4 to 22 map to a stage. For example, 5 gives kindergarten, 18 gives highSchool
         * and 23 gives null, as does any age under 4. So an 18-year-old is adult in ChildAgeGroup
         * but still in high school here.
         */
        fun educationWithAge(age: Int): ChildEducation? {
            when (age) {
                in 4..5 -> {
                    return kindergarten
                }
                in 6..11 -> {
                    return elementarySchool
                }
                in 12..14 -> {
                    return middleSchool
                }
                in 15..18 -> {
                    return highSchool
                }
                in 19..22 -> {
                    return college
                }
                else -> {
                }
            }
            return null
        }
    }

    /**
     * The string resource is looked up on every read, and the value is not cached.
     */
    val title : String
        get() {
            return when (this) {
                kindergarten -> {
                    Utils.getString(R.string.ChildEducation_Kindergarten)
                }
                elementarySchool -> {
                    Utils.getString(R.string.ChildEducation_ElementarySchool)
                }
                middleSchool -> {
                    Utils.getString(R.string.Education_Type_MiddleSchool)
                }
                highSchool -> {
                    Utils.getString(R.string.Education_Type_HighSchool)
                }
                college -> {
                    Utils.getString(R.string.Education_Type_College)
                }
            }
        }
}
