// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), as GoogleLeaderboardManager
// calls it: silentSignIn always succeeds with an account, which is then the last signed-in account.
package com.google.android.gms.auth.api.signin

import android.content.Context
import com.google.android.gms.tasks.Task

class GoogleSignInAccount

class GoogleSignInOptions private constructor() {
    class Builder(options: GoogleSignInOptions) {
        fun build() = GoogleSignInOptions()
    }

    companion object {
        @JvmField val DEFAULT_GAMES_SIGN_IN = GoogleSignInOptions()
    }
}

class GoogleSignInClient internal constructor() {
    fun silentSignIn(): Task<GoogleSignInAccount> {
        val account = GoogleSignInAccount()
        GoogleSignIn.lastAccount = account
        return Task(account)
    }
}

object GoogleSignIn {
    internal var lastAccount: GoogleSignInAccount? = null

    @JvmStatic fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = lastAccount

    @JvmStatic fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient()
}
