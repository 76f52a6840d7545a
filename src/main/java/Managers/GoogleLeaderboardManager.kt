/*
 * Connects the game to Google Play Games leaderboards. The first use of the object runs init,
 * which takes the last signed-in account or else tries a silent sign-in. Either path ends in
 * googleAccountAcquired, which creates the leaderboard client. Showing and reporting both depend
 * on that client: while it is null, showing raises a not-signed-in alert and reporting does
 * nothing.
 */
package Managers

import Enums.GooglePlayLeaderboard
import Utils.Utils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.games.Games
import com.google.android.gms.games.LeaderboardsClient
import com.ralvarel.lifesimulator.R

object GoogleLeaderboardManager {

    /**
     * Stays null until an account is acquired, and both public methods use that null to detect the
     * signed-out case.
     */
    var leaderboardClient: LeaderboardsClient? = null

    init {
        initializeAccount()
    }

    private fun initializeAccount() {
        val account = GoogleSignIn.getLastSignedInAccount(misc.MainApplication.applicationContext())
        if (account != null) {
            googleAccountAcquired(account)
        } else {
            signInSilent()
        }
    }

    private fun signInSilent() {
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build()
        // The listener runs asynchronously, so the client can still be null just after init; a
        // failed task or null result leaves it null.
        GoogleSignIn.getClient(misc.MainApplication.applicationContext(), signInOptions).silentSignIn().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val signedInAccount = task.getResult()
                if (signedInAccount != null) {
                    googleAccountAcquired(signedInAccount)
                }
            }
        }
    }

    internal fun googleAccountAcquired(account: GoogleSignInAccount) {
        // Throws if mainGameActivity has not been set yet, because of the !!.
        leaderboardClient = Games.getLeaderboardsClient(GameStateManager.mainGameActivity!!, account)
    }

    fun showLeaderboard() {
        val leaderboardTask = leaderboardClient?.allLeaderboardsIntent?.addOnSuccessListener { intent ->
            GameStateManager.mainGameActivity!!.startActivityForResult(intent, 44545)
        }
        // The safe calls make this null only when there is no client, so a later failure of the
        // intent task shows no alert.
        if (leaderboardTask == null) {
            // User not signed in
            val alert = AlertViewModel(Utils.getString(R.string.GoogleLeaderBoardNotSignedInAlert_Title),  Utils.getString(R.string.GoogleLeaderBoardNotSignedInAlert_Body), R.drawable.redx)
            AlertManager.showAlert(alert)
        }
    }

    fun reportLeaderboard(player: Player) {
        leaderboardClient?.let { leaderboardsClient ->
            GooglePlayLeaderboard.values().forEach {
                // Submits one score for each leaderboard entry, each value computed from the given
                // player.
                leaderboardsClient.submitScore(it.googlePlayId, it.valueForLeaderboard(player))
            }
        }
    }
}
