/*
 * Releases the player passed on completion, but only while CameraKitActivity.mediaPlayer is
 * non-null, and then clears that shared reference.
 */
package com.garvora.flowfit.ui.camera

import android.media.MediaPlayer

internal object CameraKitActivityTakePictureClosure : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        if (CameraKitActivity.mediaPlayer != null) {
            mp.release()
            CameraKitActivity.mediaPlayer = null
        }
    }
}
