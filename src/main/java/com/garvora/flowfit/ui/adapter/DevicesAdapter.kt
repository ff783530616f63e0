/*
 * Lists scanned Bluetooth devices in a RecyclerView and binds each device's name, address, cover
 * image and a signal-strength icon. Row taps go to an optional listener. The device list is kept
 * by reference from the constructor and is not replaced here, so changes to it appear only after
 * the caller notifies the adapter.
 */
package com.garvora.flowfit.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.garvora.flowfit.R
import com.garvora.flowfit.ui.AddToBleDeviceActivity
import com.garvora.flowfitsdk.ble.DiscoveredBluetoothDevice

class DevicesAdapter(
    activity: AddToBleDeviceActivity,
    devicesLiveData: List<DiscoveredBluetoothDevice>
) :
    RecyclerView.Adapter<DevicesAdapter.ViewHolder>() {

    /**
     * A fun interface, so a lambda can be passed to setOnItemClickListener.
     */
    fun interface OnItemClickListener {
        fun onItemClick(device: DiscoveredBluetoothDevice)
    }

    private var onItemClickListener: OnItemClickListener? = null

    private var devices: List<DiscoveredBluetoothDevice>? = devicesLiveData

    init {
        // Stable ids come from getItemId, which uses each device's hashCode, so RecyclerView can
        // match rows across data changes.
        setHasStableIds(true)
    }

    /**
     * Passing null removes the listener, and taps are then ignored.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_ble_search_result, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val discoveredBluetoothDevice = devices!![position]
        val deviceName = discoveredBluetoothDevice.name
        // TextUtils.isEmpty is true for both null and an empty name, so both show the
        // unknown-device string.
        if (TextUtils.isEmpty(deviceName)) {
            holder.textWristbandName.setText(R.string.unknown_device)
        } else {
            holder.textWristbandName.text = deviceName
        }
        holder.textStatus.text = discoveredBluetoothDevice.address
        // Glide is bound to the application context, so the request is not tied to the activity's
        // lifecycle; a failed load shows the default watch image.
        Glide.with(Utils.getApp())
            .load(discoveredBluetoothDevice.url)
            .error(R.mipmap.image_fit)
            .into(holder.imageWristband)
        // The RSSI is made non-negative so the bands below can compare magnitudes; for example,
        // -75 becomes 75.
        val rssi = if(discoveredBluetoothDevice.rssi>0) discoveredBluetoothDevice.rssi else discoveredBluetoothDevice.rssi * -1
        // A smaller magnitude means a stronger signal. A value of 60 or below gets five bars, and
        // each further band of 10 drops one. For example, 75 falls in 71–80 and gets three bars,
        // and anything above 90 gets one bar.
        val signal = if (rssi <= 60) {
            R.mipmap.signal5_icon
        } else if (61 <= rssi && 70 >= rssi) {
            R.mipmap.signal4_icon
        } else if (71 <= rssi && 80 >= rssi) {
            R.mipmap.signal3_icon
        } else if (81 <= rssi && 90 >= rssi) {
            R.mipmap.signal2_icon
        } else {
            R.mipmap.signal1_icon
        }
        holder.imageSignal.setImageResource(signal)
        if (devices!!.size - 1 == position) {
            // only the last row shows the "please select watch" hint
            holder.tvPleaseSelectWatch.setVisibility(View.VISIBLE)
        } else {
            holder.tvPleaseSelectWatch.setVisibility(View.GONE)
        }
    }


    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return devices?.size ?: 0
    }

    fun isEmpty(): Boolean {
        return itemCount == 0
    }

    /**
     * This is an inner class so the click handler can read the adapter's listener and device list.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var textWristbandName: AppCompatTextView = view.findViewById(R.id.textWristbandName)
        var textStatus: AppCompatTextView = view.findViewById(R.id.textStatus)
        var imageWristband: ImageView = view.findViewById(R.id.imageWristband)
        var imageSignal: ImageView = view.findViewById(R.id.imageSignal)
        var tvPleaseSelectWatch: TextView = view.findViewById(R.id.tvPleaseSelectWatch)

        init {
            view.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: View) {
                    // The tap delivers the device at the holder's current adapter position, only
                    // when a listener is set and that position is below the list size.
                    if (onItemClickListener != null && devices != null && devices!!.size > getAdapterPosition()) {
                        onItemClickListener!!.onItemClick(devices!![getAdapterPosition()])
                    }
                }
            })
        }


    }

    override fun getItemId(position: Int): Long {
        // The id is the device's hashCode widened to Long, so it follows
        // DiscoveredBluetoothDevice's hashCode.
        return devices!![position].hashCode().toLong()
    }
}
