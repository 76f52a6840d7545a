// Stand-in for Google Play Games v1 leaderboards (com.google.android.gms.games), as
// GoogleLeaderboardManager calls them: submitScore records the score in submittedScores;
// allLeaderboardsIntent gives a plain Intent with the action below.
package com.google.android.gms.games

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task

class LeaderboardsClient internal constructor() {
    /** Leaderboard id -> last submitted score. */
    val submittedScores = LinkedHashMap<String, Long>()

    val allLeaderboardsIntent: Task<Intent>
        get() = Task(Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"))

    fun submitScore(leaderboardId: String, score: Long) {
        submittedScores[leaderboardId] = score
    }
}

object Games {
    @JvmStatic fun getLeaderboardsClient(activity: Activity, account: GoogleSignInAccount) = LeaderboardsClient()
}
