package Enums

import Utils.Utils

import com.ralvarel.lifesimulator.R

/**
 * Every when over this enum has no else branch, so adding a value requires a new branch in title,
 * imageId and Sex.randomPartnerSex.
 */
enum class Sexuality {
    straight,
    gay,
    bisexual;


    val title : String
        get() { return when (this) {
                straight -> Utils.getString(R.string.sexuality_straight)
                gay -> Utils.getString(R.string.sexuality_gay)
                bisexual -> Utils.getString(R.string.sexuality_bisexual)
            }}

    val imageId get() =
        when (this) {
                straight -> R.drawable.gender_straight
                gay -> R.drawable.gender_gay
                bisexual -> R.drawable.gender_bi
            }

}
