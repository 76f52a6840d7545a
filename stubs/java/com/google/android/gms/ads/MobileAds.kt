// Stand-in for Google Mobile Ads (com.google.android.gms.ads): MobileAds.initialize and AdRequest,
// only as AdManager calls them. Nothing is fetched; initialization completes at once.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic fun initialize(context: Context, listener: () -> Unit) {
        listener()
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
