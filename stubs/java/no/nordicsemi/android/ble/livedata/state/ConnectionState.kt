// Stand-in for Nordic ble-livedata's ConnectionState (not served): the connection state a BLE manager publishes as LiveData.
package no.nordicsemi.android.ble.livedata.state

open class ConnectionState private constructor(val state: State) {
    enum class State { CONNECTING, INITIALIZING, READY, DISCONNECTING, DISCONNECTED }

    val isReady: Boolean get() = state == State.READY

    object Connecting : ConnectionState(State.CONNECTING)
    object Initializing : ConnectionState(State.INITIALIZING)
    object Ready : ConnectionState(State.READY)
    object Disconnecting : ConnectionState(State.DISCONNECTING)

    /** [reason]: the reason code the BLE manager reports for the disconnection. */
    class Disconnected(val reason: Int) : ConnectionState(State.DISCONNECTED)
}
