/*
 * Supplies random first and last names drawn from three raw text resources, which are read line by
 * line into lists when the object is first accessed. Loading needs the application context from
 * MainApplication to be available at that moment. Every line, including a blank one, becomes a
 * candidate name.
 */
package Managers

import Enums.Sex

import com.ralvarel.lifesimulator.R

import java.io.BufferedReader

import misc.MainApplication

object NameGenerator {
    var maleFirstNames = getNamesFromFile(R.raw.male_names)
    var femaleFirstNames = getNamesFromFile(R.raw.female_names)
    var lastNames = getNamesFromFile(R.raw.last_names)
    private fun getNamesFromFile(fileId: Int) : ArrayList<String> {
        val nameList = ArrayList<String>()
        val inputStream = MainApplication.applicationContext().resources.openRawResource(fileId)
        val bufferedReader = BufferedReader(inputStream.reader())
        try {
            var name = bufferedReader.readLine()
            while (name != null) {
                nameList.add(name)
                name = bufferedReader.readLine()
            }
        } finally {
            // Closing in finally releases the resource stream even when a read throws.
            bufferedReader.close()
        }
        return nameList
    }

    fun generateFirstName(sex: Sex): String {
        // random() throws on an empty list, so an empty resource file makes name generation fail
        // here.
        return when(sex) {
            Sex.male -> maleFirstNames.random()
            Sex.female -> femaleFirstNames.random()
        }
    }

    fun generateLastName(): String {
        return lastNames.random()
    }
}
