/*
 * Names the background track and maps it to its raw audio resource id.
 */
package Managers

import com.ralvarel.lifesimulator.R

enum class SoundTrack {
    upliftingJazz;

    fun getFileId(): Int {
        return R.raw.soundtrack1
    }
}
