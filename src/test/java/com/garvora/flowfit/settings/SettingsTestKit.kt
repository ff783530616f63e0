package com.garvora.flowfit.settings

import android.content.Intent
import android.os.Looper
import com.garvora.flowfit.db.FlowFitDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

internal val app get() = RuntimeEnvironment.getApplication()

/** the app's database, read off the main thread as the app does */
internal fun <T> fromDb(read: suspend (FlowFitDatabase) -> T): T = runBlocking(Dispatchers.IO) { read(FlowFitDatabase.getInstance(app)) }

/** runs the main looper while Room and coroutines work, until [done] */
internal fun settle(what: String, done: () -> Boolean) {
    for (i in 0 until 400) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        if (done()) return
        Thread.sleep(5)
    }
    throw AssertionError("never happened: $what")
}

/** what the app broadcast to the BLE hub with [action] */
internal fun sentToHub(action: String): List<Intent> = shadowOf(app).broadcastIntents.filter { it.action == action }

/** the byte frames of ACTION_SEND_MULTIPLE_TO_BLE / ACTION_SEND_DATA_TO_BLE broadcasts */
@Suppress("UNCHECKED_CAST")
internal fun framesSent(): List<List<Byte>> =
    sentToHub("com.garvora.flowfit.ACTION_SEND_MULTIPLE_TO_BLE").flatMap {
        (it.getSerializableExtra("com.garvora.flowfit.EXTRA_SEND_DATA_TO_BLE") as ArrayList<ByteArray>).map { f -> f.toList() }
    } + sentToHub("com.garvora.flowfit.ACTION_SEND_DATA_TO_BLE").map {
        it.getByteArrayExtra("com.garvora.flowfit.EXTRA_SEND_DATA_TO_BLE")!!.toList()
    }

/** the phone's address book as the contacts provider answers it: number -> name */
internal class PhoneBook : android.content.ContentProvider() {
    companion object {
        val people = mutableMapOf<String, String>()
        fun install() = org.robolectric.Robolectric.setupContentProvider(PhoneBook::class.java, android.provider.ContactsContract.AUTHORITY)
    }

    override fun query(uri: android.net.Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        android.database.MatrixCursor(projection).apply {
            people.filterKeys { !uri.path!!.startsWith("/phone_lookup") || it == uri.lastPathSegment }.forEach { (number, name) ->
                addRow(projection!!.map { if (it == "display_name") name else number })
            }
        }

    override fun onCreate() = true
    override fun getType(uri: android.net.Uri): String? = null
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
    override fun delete(uri: android.net.Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** clicks the list row showing [label] */
internal fun androidx.recyclerview.widget.RecyclerView.clickRow(label: String) {
    (0 until childCount).map { getChildAt(it) }
        .first { row -> row.findViewById<android.widget.TextView?>(com.garvora.flowfit.R.id.tvArea)?.text == label }.performClick()
}
