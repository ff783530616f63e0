/*
 * Simulates one tap of a media button by sending a key-down then a key-up event with a
 * caller-given key code. The companion's command strings and mutable fields are not read by
 * sendKeyEvents, which gets its context as a parameter.
 */
package com.garvora.flowfit.utilities

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.SystemClock
import android.view.KeyEvent

class MusicControlUtil {
    companion object {
        var context: Context? = null
        val SERVICECMD = "com.android.music.musicservicecommand"
        val CMDNAME = "command"
        val CMDTOGGLEPAUSE = "togglepause"
        val CMDSTOP = "stop"
        val CMDPAUSE = "pause"
        val CMDPREVIOUS = "previous"
        val CMDNEXT = "next"

        val TOGGLEPAUSE_ACTION = "com.android.music.musicservicecommand.togglepause"
        val PAUSE_ACTION = "com.android.music.musicservicecommand.pause"
        val PREVIOUS_ACTION = "com.android.music.musicservicecommand.previous"
        val NEXT_ACTION = "com.android.music.musicservicecommand.next"

        var timeMillis: Long = 0

        fun sendKeyEvents(context: Context, keyCode: Int) {
            val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val uptimeMillis = SystemClock.uptimeMillis()
            if (am != null) {
                // Down time and event time are both the same uptime and the repeat count is 0, so
                // the press has no duration.
                val keyEvent =
                    KeyEvent(uptimeMillis, uptimeMillis, KeyEvent.ACTION_DOWN, keyCode, 0)
                // From API 19 the event goes to AudioManager.dispatchMediaKeyEvent; older releases
                // broadcast ACTION_MEDIA_BUTTON carrying it in EXTRA_KEY_EVENT.
                if (Build.VERSION.SDK_INT >= 19) {
                    am.dispatchMediaKeyEvent(keyEvent)
                } else {
                    val keyIntent = Intent(Intent.ACTION_MEDIA_BUTTON, null)
                    keyIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent)
                    context.sendBroadcast(keyIntent, null)
                }

                // The up event follows the down event and takes the same API-level route,
                // completing the tap.
                val keyEventUp =
                    KeyEvent(uptimeMillis, uptimeMillis, KeyEvent.ACTION_UP, keyCode, 0)
                if (Build.VERSION.SDK_INT >= 19) {
                    am.dispatchMediaKeyEvent(keyEventUp)
                } else {
                    val upintent = Intent(Intent.ACTION_MEDIA_BUTTON, null)
                    upintent.putExtra(Intent.EXTRA_KEY_EVENT, keyEventUp)
                    context.sendBroadcast(upintent, null)
                }
            }
        }
    }

}
