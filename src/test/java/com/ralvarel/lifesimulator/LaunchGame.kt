package com.ralvarel.lifesimulator

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start command: launches the game, writes target/screen.png and prints the texts on screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchGame {
    @Test
    fun start() {
        val game = GameDriver()
        val png = File("target/screen.png")
        game.screenshot(png)
        println("Screen written to ${png.absolutePath}")
        game.texts().forEach { println("  $it") }
    }
}
