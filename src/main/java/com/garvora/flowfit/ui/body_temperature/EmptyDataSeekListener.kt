package com.garvora.flowfit.ui.body_temperature

import android.widget.SeekBar

/** listener set while no data is shown: the seek bar does nothing */
class EmptyDataSeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
