// Stand-in for the Buglife bug reporter (com.buglife.sdk), as MainApplication and SettingsManager call it:
// showReporter lets the user send a report as an e-mail (ACTION_SENDTO mailto:) to the address given at init.
package com.buglife.sdk

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri

enum class InvocationMethod { NONE }

object Buglife {
    private var context: Context? = null
    private var email = ""

    @JvmStatic fun initWithEmail(application: Application, email: String) {
        context = application.applicationContext
        this.email = email
    }

    @JvmStatic fun setInvocationMethod(invocationMethod: InvocationMethod) {}

    @JvmStatic fun showReporter() {
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
        context!!.startActivity(Intent.createChooser(mail, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
