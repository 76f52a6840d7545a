/*
 * Sorts ages into five groups and maps each group to a localized title and a sex-specific head
 * image; youngAdult and olderAdult share the same title and image and differ only in their age
 * bounds.
 */
package Enums

import Utils.Utils

import com.ralvarel.lifesimulator.R

enum class AgeGroup {
    baby,
    child,
    youngAdult,
    olderAdult,
    elder;

    fun getTitle() : String {
        return when(this) {
            baby -> Utils.getString(R.string.age_group_infant)
            child -> Utils.getString(R.string.age_group_child)
            youngAdult -> Utils.getString(R.string.age_group_adult)
            olderAdult -> Utils.getString(R.string.age_group_adult)
            elder -> Utils.getString(R.string.age_group_elder)
        }
    }
    /**
     * The when blocks over both Sex and AgeGroup are exhaustive, so adding a constant to either
     * enum requires a new branch here.
     */
    fun imageId(sex: Sex): Int {
        return when(sex) {
            Sex.male -> {
                when(this) {
                    baby -> R.drawable.head_male_1
                    child -> R.drawable.head_male_2
                    youngAdult -> R.drawable.head_male_3
                    olderAdult -> R.drawable.head_male_3
                    elder -> R.drawable.head_male_4
                }
            }
            Sex.female -> {
                when(this) {
                    baby -> R.drawable.head_female_1
                    child -> R.drawable.head_female_2
                    youngAdult -> R.drawable.head_female_3
                    olderAdult -> R.drawable.head_female_3
                    elder -> R.drawable.head_female_4
                }
            }
        }
    }
    companion object {
        /**
         * The brackets are half-open: under 10 is baby, 10–20 child, 21–39 youngAdult, 40–64
         * olderAdult and 65 or more elder; for example, 40 gives olderAdult, and negative ages
         * fall into baby.
         */
        fun getAgeGroup(ageInYears: Int): AgeGroup {
            if (ageInYears < 10) {
                return baby
            } else if (ageInYears >= 10 && ageInYears < 21) {
                return child
            } else if (ageInYears >= 21 && ageInYears < 40) {
                return youngAdult
            }else if (ageInYears >= 40 && ageInYears < 65) {
                return olderAdult
            } else {
                return elder
            }
        }
    }
}
