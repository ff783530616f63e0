package com.garvora.flowfit.settings

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import com.garvora.flowfit.R
import com.garvora.flowfit.ui.contact.ContactActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `a contact picked from the address book is kept for the watch`() {
        PhoneBook.people["13900139000"] = "Carol"
        PhoneBook.install()
        val screen = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
        settle("the watch's contacts page") { screen.findViewById<View?>(R.id.textAddContact) != null }
        screen.findViewById<View>(R.id.textAddContact).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.buildUpon().appendPath("1").build()))
        settle("the contact stored") { fromDb { it.ContectDataDao().getContactList() }.isNotEmpty() }
        assertEquals(listOf("Carol" to "13900139000"), fromDb { it.ContectDataDao().getContactList() }.map { it.name to it.phone })
    }
}
