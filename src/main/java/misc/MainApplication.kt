/*
 * Application subclass that stores itself in a companion field when it is constructed, so
 * applicationContext() works from anywhere after that. On create it initializes the purchase
 * manager and sets up Buglife with no invocation method.
 */
package misc

import Managers.InAppPurchaseManager

import android.content.Context

import androidx.multidex.MultiDexApplication

import com.buglife.sdk.Buglife
import com.buglife.sdk.InvocationMethod

class MainApplication : MultiDexApplication() {

    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        applicationContext()
        initializeGlobalObjects()
        configureBugLife()
    }

    private fun initializeGlobalObjects() {
        // Touch the purchase manager so it gets initialized
        InAppPurchaseManager
    }

    private fun configureBugLife() {
        Buglife.initWithEmail(this, "support@app.example")
        Buglife.setInvocationMethod(InvocationMethod.NONE)
    }

    companion object {
        var instance: MainApplication? = null

        fun applicationContext() : Context {
            // The !! throws if this is called before the application object exists.
            return instance!!.applicationContext
        }
    }

}
