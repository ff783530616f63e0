// Stand-in for the FlowFit watch (the BLE wristband the app pairs with, a device that can't be had here): played through
// Robolectric's Bluetooth shadows. It advertises the watch service so a scan finds it, accepts the GATT connection with
// the service and characteristics FlowFitManager looks for, answers the app's commands (frames 05 class cmd ...) with
// notification frames laid out the way BleDataHelper reads them, from a small state of its own, and keeps what it was sent.
package com.garvora.flowfit.host

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import com.garvora.flowfitsdk.ble.FlowFitManager
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothLeScanner
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class FlowFitWatch(val name: String = "FlowFit W1", val address: String = "C4:7F:51:0A:3B:21") {

    class Sport(val mode: Int, val start: Long, val minutes: Int, val steps: Int, val distance: Int, val calorie: Int, val heartRates: List<Int>)

    /** a call, SMS or app message shown on the watch ([type]: the app's NotificationType, for "app") */
    data class Notice(val kind: String, val title: String, val text: String, val type: Int = 0)

    // today's half-hour records (48 each), last night's sleep, workouts, a live reading, device info
    var steps = IntArray(48)
    var distances = IntArray(48)
    var calories = IntArray(48)
    var heartRates = IntArray(48)
    var temperatures = FloatArray(48)
    var fallAsleep = 0L
    var wakeUp = 0L
    var sleep = listOf<Pair<Int, Int>>() // (0 light / 1 deep / 2 awake, minutes)
    var sports = listOf<Sport>()
    var heartRate = 0
    var bloodOxygen = 0
    var sbp = 0
    var dbp = 0
    var temperature = 0f
    var firmware = 12
    var battery = 80
    var broadcastId = 0x0F

    /** the watch face last installed over the L2 channel (the payloads of its packages), and the firmware last written
     *  into flash over the OTA channel, with whether the watch took it (size and sum as the app announced) */
    var dial = byteArrayOf()
    var flash = byteArrayOf()
    var upgraded = false
    private var dialPackage = byteArrayOf()
    private var sectionAt = 0
    private var sectionLeft = 0
    private var sectionSum = 0

    /** every frame the app wrote, in order */
    val received = CopyOnWriteArrayList<ByteArray>()

    /** what the watch keeps: its five alarm slots (on, repeat, hour, minute, label), the women's health frame, the
     *  weather city, the calls / SMS / app messages it was sent; a factory reset clears the settings */
    var alarms = Array(5) { ByteArray(5) }
    var womenHealth = byteArrayOf()
    var city = ""
    val notices = CopyOnWriteArrayList<Notice>()
    private val noticeParts = mutableMapOf<Int, ByteArray>()

    private val adapter = BluetoothAdapter.getDefaultAdapter()
    private val device: BluetoothDevice = adapter.getRemoteDevice(address)
    private val main = Handler(Looper.getMainLooper())
    private var gatt: BluetoothGatt? = null
    private var notify: BluetoothGattCharacteristic? = null
    private var l2Notify: BluetoothGattCharacteristic? = null
    private var app: BluetoothGattCallback? = null

    init {
        Shadow.extract<ShadowBluetoothAdapter>(adapter).setEnabled(true)
        Shadow.extract<ShadowBluetoothDevice>(device).setName(name)
        Shadow.extract<ShadowBluetoothDevice>(device).setGattConnectionInterceptor { accept(it) }
    }

    /** advertising: flags, the watch service UUID, the name */
    fun advertise() {
        val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(FlowFitManager.SERVICE_UUID.leastSignificantBits).putLong(FlowFitManager.SERVICE_UUID.mostSignificantBits).array()
        val record = byteArrayOf(2, 1, 6, 17, 7) + uuid + byteArrayOf((name.length + 1).toByte(), 9) + name.toByteArray()
        val result = ScanResult(device, ScanRecord.parseFromBytes(record), -58, System.nanoTime())
        Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner).addScanResult(result)
    }

    /** the watch goes out of range */
    fun goAway() {
        gatt?.let { Shadow.extract<ShadowBluetoothGatt>(it).notifyDisconnection(address) }
        gatt = null
    }

    /** the wearer presses the shutter on the watch's camera screen */
    fun pressShutter() = send(byteArrayOf(0, 6, 1))

    /** the watch reports today's totals as they change: a real-time sport frame (steps, distance, calories, minutes) */
    fun reportSteps() = send(byteArrayOf(0, 7, 1) + int4(steps.sum()) + int4(distances.sum()) + int4(calories.sum()) + short(0))

    private fun int4(value: Int) = short(value shr 16) + short(value)

    /** the wearer rejects the ringing call on the watch */
    fun rejectCall() = send(byteArrayOf(0, 5, 6, 2))

    /** the wearer measures: a real-time health frame */
    fun measure() = send(byteArrayOf(0, 7, 2, heartRate.toByte(), bloodOxygen.toByte(), dbp.toByte(), sbp.toByte()) + short((temperature * 10).toInt()))

    private fun accept(connection: BluetoothGatt) {
        val shadow = Shadow.extract<ShadowBluetoothGatt>(connection)
        val service = BluetoothGattService(FlowFitManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
        listOf(FlowFitManager.WRITE_UUID to write, FlowFitManager.NOTIFY_UUID to BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            FlowFitManager.L2_WRITE_UUID to write, FlowFitManager.L2_NOTIFY_UUID to BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            FlowFitManager.OTA_UUID to (write or BluetoothGattCharacteristic.PROPERTY_READ)
        ).forEach { (uuid, properties) ->
            val characteristic = BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_WRITE)
            if (properties == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                characteristic.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
                shadow.allowCharacteristicNotification(characteristic)
            }
            service.addCharacteristic(characteristic)
        }
        shadow.addDiscoverableService(service)
        notify = service.getCharacteristic(FlowFitManager.NOTIFY_UUID)
        l2Notify = service.getCharacteristic(FlowFitManager.L2_NOTIFY_UUID)
        app = shadow.gattCallback
        shadow.gattCallback = Relay(app!!)
        gatt = connection
        main.post { shadow.notifyConnection(address) }
    }

    private fun send(vararg frames: ByteArray) = frames.forEach { frame -> send(notify!!, frame) }

    private fun send(characteristic: BluetoothGattCharacteristic, frame: ByteArray) {
        main.post {
            val connection = gatt ?: return@post
            characteristic.value = frame
            app!!.onCharacteristicChanged(connection, characteristic)
        }
    }

    /** watch face packages (8-byte head: checksum of the payload, payload length << 6 in bytes 6..7), answered one by one */
    private fun onDialPacket(bytes: ByteArray) {
        dialPackage += bytes
        if (dialPackage.size < 8 || dialPackage.size < 8 + ((dialPackage[6].toInt() and 0xFF shl 8 or (dialPackage[7].toInt() and 0xFF)) shr 6)) return
        val payload = dialPackage.copyOfRange(8, dialPackage.size)
        val ok = payload.sum() and 0xFF == dialPackage[1].toInt() and 0xFF
        if (ok) dial += payload
        dialPackage = byteArrayOf()
        send(l2Notify!!, byteArrayOf(0, 0, 0, 0, 0, 0, 0, if (ok) 0 else 4))
    }

    /** firmware OTA: erase 16, section start 14 (address, length, sum), then the section's data, upgrade 15 (size, sum);
     *  returns what a read of the OTA characteristic gives: 0E 04 cmd status .. .. sum of the section */
    private fun onOta(bytes: ByteArray): ByteArray {
        var status = 0
        if (sectionLeft > 0) {
            val part = bytes.copyOf(minOf(bytes.size, sectionLeft))
            if (flash.size < sectionAt + part.size) flash = flash.copyOf(sectionAt + part.size)
            part.copyInto(flash, sectionAt)
            sectionAt += part.size
            sectionLeft -= part.size
            sectionSum += part.sumOf { it.toInt() and 0xFF }
        } else when (bytes[0].toInt()) {
            0x16 -> { flash = byteArrayOf(); upgraded = false }
            0x14 -> { sectionAt = int(bytes, 2, 4); sectionLeft = int(bytes, 6, 2); sectionSum = 0 }
            0x15 -> {
                upgraded = flash.size == int(bytes, 2, 4) && flash.sumOf { it.toInt() and 0xFF } and 0xFFFF == int(bytes, 6, 2)
                status = if (upgraded) 0 else 1
            }
        }
        return byteArrayOf(0x0E, 4, bytes[0], status.toByte(), 0, 0, sectionSum.toByte(), (sectionSum shr 8).toByte())
    }

    /** little-endian number of [count] bytes at [at] */
    private fun int(bytes: ByteArray, at: Int, count: Int) = (0 until count).sumOf { (bytes[at + it].toInt() and 0xFF) shl (8 * it) }

    private fun onWrite(characteristic: BluetoothGattCharacteristic) {
        val bytes = characteristic.value ?: return
        received += bytes
        if (characteristic.uuid == FlowFitManager.L2_WRITE_UUID) return onDialPacket(bytes)
        if (characteristic.uuid == FlowFitManager.OTA_UUID) return run { characteristic.value = onOta(bytes) }
        if (characteristic.uuid != FlowFitManager.WRITE_UUID || bytes.size < 3 || bytes[0] != 5.toByte()) return
        val cls = bytes[1].toInt()
        val cmd = bytes[2].toInt() and 0xFF
        when {
            cls == 1 && cmd == 2 -> send(byteArrayOf(0, 1, 2) + short(1) + byteArrayOf(firmware.toByte(), 0, battery.toByte()) +
                short(0) + byteArrayOf(0x1F, 1) + short(broadcastId) + byteArrayOf(0, 0))
            cls == 1 && cmd == 4 -> listOf(0 until 3, 3 until 5).forEachIndexed { block, slots ->
                send(byteArrayOf(0, 1, 4, block.toByte()) + slots.fold(byteArrayOf()) { a, i -> a + alarms[i] })
            }
            cls == 2 -> {
                when (cmd) {
                    4 -> alarms[bytes[3].toInt()] = bytes.copyOfRange(4, 9)
                    0x0E -> if (bytes.size == 4 + bytes[3]) city = String(bytes, 4, bytes[3].toInt())
                    0x0F -> { alarms = Array(5) { ByteArray(5) }; womenHealth = byteArrayOf() }
                    0x25 -> { dial = byteArrayOf(); dialPackage = byteArrayOf() }
                    0x30 -> womenHealth = bytes
                }
                send(byteArrayOf(0, 2, cmd.toByte(), 1))
            }
            cls == 4 && cmd in 1..3 -> onNotice(cmd, bytes)
            cls == 5 -> {
                send(byteArrayOf(0, 5, cmd.toByte(), bytes.getOrElse(3) { 0 }))
                if (bytes.getOrElse(3) { 0 } == 1.toByte()) measure()
            }
            cls == 7 && cmd == 3 -> {
                for (block in 0 until 6) listOf(3 to steps, 5 to distances, 6 to calories).forEach { (type, values) ->
                    send(byteArrayOf(0, 7, type.toByte(), block.toByte()) + (0 until 8).fold(byteArrayOf()) { a, i -> a + short(values[block * 8 + i]) })
                }
                send(byteArrayOf(0, 7, -1))
                reportSteps()
            }
            cls == 7 && cmd == 4 -> {
                send(byteArrayOf(0, 7, 4, 0) + date(fallAsleep) + date(wakeUp))
                sleep.chunked(8).forEachIndexed { i, part ->
                    send(byteArrayOf(0, 7, 4, (i + 1).toByte()) + part.fold(byteArrayOf()) { a, (state, minutes) -> a + short(state shl 14 or minutes) })
                }
                send(byteArrayOf(0, 7, -2))
            }
            cls == 7 && cmd == 7 -> {
                for (block in 0 until 6) send(byteArrayOf(0, 7, 7, block.toByte()) + (0 until 8).fold(byteArrayOf()) { a, i -> a + byteArrayOf(heartRates[block * 8 + i].toByte(), 0) })
                send(byteArrayOf(0, 7, -3))
            }
            cls == 7 && cmd == 0x0C -> {
                for (block in 0 until 6) send(byteArrayOf(0, 7, 0x0C, block.toByte()) + (0 until 8).fold(byteArrayOf()) { a, i -> a + short(Math.round(temperatures[block * 8 + i] * 10)) })
                send(byteArrayOf(0, 7, -4))
            }
            cls == 7 && cmd == 0x0B -> {
                sports.forEachIndexed { i, sport ->
                    val seconds = (sport.start / 1000 - 946656000).toInt()
                    send(byteArrayOf(0, 7, 0x0B, i.toByte(), sport.mode.toByte()) + short(seconds shr 16) + short(seconds) + short(sport.minutes) +
                        short(sport.steps) + short(sport.distance) + short(sport.calorie) +
                        byteArrayOf(sport.heartRates.maxOrNull()!!.toByte(), sport.heartRates.minOrNull()!!.toByte(), sport.heartRates.average().toInt().toByte()))
                    sport.heartRates.chunked(12).forEachIndexed { j, part ->
                        send(byteArrayOf(0, 7, 0x0E, (j + 1).toByte()) + part.map { it.toByte() }.toByteArray())
                    }
                }
                send(byteArrayOf(0, 7, -7))
            }
        }
    }

    /** parts 05 04 kind [app type] index length text.., then the end frame 05 04 kind FF ..: title FF FF text in UTF-16BE */
    private fun onNotice(kind: Int, bytes: ByteArray) {
        if (bytes[3] == (-1).toByte()) {
            val text = noticeParts.remove(kind) ?: return
            val split = (0 until text.size - 1 step 2).firstOrNull { text[it] == (-1).toByte() && text[it + 1] == (-1).toByte() } ?: text.size
            notices += Notice(listOf("call", "sms", "app")[kind - 1], String(text, 0, split, Charsets.UTF_16BE),
                String(text, minOf(split + 2, text.size), maxOf(text.size - split - 2, 0), Charsets.UTF_16BE), if (kind == 3) bytes[4].toInt() else 0)
            return
        }
        val at = if (kind == 3) 4 else 3
        noticeParts[kind] = (noticeParts[kind].takeIf { bytes[at] > 0 } ?: byteArrayOf()) + bytes.copyOfRange(at + 2, at + 2 + bytes[at + 1])
    }

    private fun short(value: Int) = byteArrayOf((value shr 8).toByte(), value.toByte())

    private fun date(time: Long): ByteArray {
        val c = Calendar.getInstance().apply { timeInMillis = time }
        return byteArrayOf((c[Calendar.YEAR] - 2000).toByte(), (c[Calendar.MONTH] + 1).toByte(), c[Calendar.DAY_OF_MONTH].toByte(),
            c[Calendar.HOUR_OF_DAY].toByte(), c[Calendar.MINUTE].toByte())
    }

    /** passes every GATT event on to the app's callback, and lets the watch see what the app writes */
    private inner class Relay(private val to: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) = to.onConnectionStateChange(gatt, status, newState)
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = to.onServicesDiscovered(gatt, status)
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = to.onMtuChanged(gatt, mtu, status)
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) = to.onDescriptorWrite(gatt, descriptor, status)
        override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = to.onPhyUpdate(gatt, txPhy, rxPhy, status)
        override fun onConnectionUpdated(gatt: BluetoothGatt, interval: Int, latency: Int, timeout: Int, status: Int) =
            to.onConnectionUpdated(gatt, interval, latency, timeout, status)
        @Deprecated("API 33") override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
            to.onCharacteristicRead(gatt, characteristic, status)
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            onWrite(characteristic)
            to.onCharacteristicWrite(gatt, characteristic, status)
        }
    }

    companion object {
        private val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
