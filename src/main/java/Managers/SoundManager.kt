/*
 * Plays looping background music through one MediaPlayer and short effects through a SoundPool
 * capped at five simultaneous streams. On first access, the init block creates the player with the
 * jazz track and starts it from the prepared listener if music is enabled in GameStateManager
 * settings. loadSounds must run before playSound, because effects without a stored pool id are
 * silently skipped.
 */
package Managers

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool

import misc.MainApplication

object SoundManager {
    private lateinit var mediaPlayer: MediaPlayer
    private val soundPool = SoundPool(5, AudioManager.STREAM_MUSIC, 0)

    init {
        mediaPlayer = MediaPlayer.create(MainApplication.applicationContext(), SoundTrack.upliftingJazz.getFileId()).apply {
            this.isLooping = true
            this.setOnPreparedListener {
                if (GameStateManager.globalStateManager.gameSettings.musicEnabled) {
                    toggleMusic(true)
                }
            }
        }
    }

    private val soundIds = mutableMapOf<SoundEffect, Int>()

    fun loadSounds(context: Context) {
        // Every SoundEffect value is loaded with priority 1, and the pool id is kept per effect
        // for playSound.
        for (soundType in SoundEffect.values()) {
            val soundId = soundPool.load(context, soundType.fileId, 1)
            soundIds[soundType] = soundId
        }
    }

    fun playSound(soundEffect: SoundEffect) {
        if (GameStateManager.globalStateManager.gameSettings.soundEffectEnabled) {
            soundIds[soundEffect]?.let { audioId ->
                soundPool.play(audioId, 1f, 1f, 1, 0, 1f)
            }
        }
    }

    fun toggleMusic(enabled: Boolean) {
        // Enabling calls start even if already playing, while disabling pauses only a playing
        // player.
        if (enabled) {
            mediaPlayer.start()
        } else if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
    }
}
