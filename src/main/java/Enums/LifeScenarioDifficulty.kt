/*
 * Defines the scenario difficulty levels, each carrying a fixed raw integer from 0 to 3, a
 * localized title and a color.
 */
package Enums

import Utils.Utils.Companion.getString

import com.ralvarel.lifesimulator.R

enum class LifeScenarioDifficulty(val raw: Int) {
    sandbox(0),
    easy(1),
    moderate(2),
    challenging(3);


    val title: String
        get() = when (this) {
            sandbox -> getString(R.string.LifeScenarioDifficulty_Sandbox)
            easy -> getString(R.string.LifeScenarioDifficulty_Easy)
            moderate -> getString(R.string.LifeScenarioDifficulty_Moderate)
            challenging -> getString(R.string.LifeScenarioDifficulty_Challenging)
        }

   /**
    * Returns a color resource ID, not a resolved color value, so it has to be looked up through
    * resources before drawing.
    */
   val color: Int
        get() = when (this) {
            sandbox -> R.color.flatPurple
            easy -> R.color.flatGreen
            moderate -> R.color.flatOrange
            challenging -> R.color.flatRed
        }

}
