package com.garvora.flowfit.ui.heartrate

import android.widget.SeekBar

/** listener set while no data is shown: the seek bar does nothing */
class HeartRateHistoryEmptySeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
