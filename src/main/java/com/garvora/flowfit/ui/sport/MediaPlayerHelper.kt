/*
 * Keeps one shared MediaPlayer that plays a video file onto a SurfaceHolder. Call prepare first,
 * then play and pause act on the player it created. release stops the player and clears the
 * reference, so later calls do nothing until prepare runs again.
 */
package com.garvora.flowfit.ui.sport

import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import android.view.SurfaceHolder
import kotlin.jvm.JvmStatic

private const val TAG = "MediaPlayerHelper"

object MediaPlayerHelper {
    var mediaPlayer: MediaPlayer? = null

    @JvmStatic
    fun prepare(
        videoPath: String,
        holder: SurfaceHolder,
        prepareListener: MediaPlayer.OnPreparedListener
    ) {
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(videoPath)
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer?.setDisplay(holder)
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener(prepareListener)
        } catch (e: Exception) {
            // Any setup failure is only logged, and mediaPlayer keeps the new, unprepared
            // instance.
            Log.d(TAG, "zsr play: $e")
        }
    }

    @JvmStatic
    fun play() {
        mediaPlayer?.start()
    }

    @JvmStatic
    fun pause() {
        mediaPlayer?.pause()
    }

    @JvmStatic
    fun release() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
