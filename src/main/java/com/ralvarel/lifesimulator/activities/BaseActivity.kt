/*
 * Base activity whose subclasses open without a window title bar.
 */
package com.ralvarel.lifesimulator.activities

import android.os.Bundle
import android.view.Window

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }
}
