/*
 * Exposes contact records as suspend calls that each switch to Dispatchers.IO, so callers on the
 * main thread don't block on database work. Every method looks up the database through
 * BaseApplication.CONTEXT and forwards to the same DAO, so BaseApplication.CONTEXT must be set
 * before any call.
 */
package com.garvora.flowfit.db.data.contact

import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfitsdk.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactRepository {

    /**
     * Returns the Long produced by the DAO insert unchanged.
     */
    suspend fun addContact(contactData: ContactData): Long = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).ContectDataDao().insert(contactData)
    }

    /**
     * The result can be null, as passed back from the DAO.
     */
    suspend fun getContactById(id: Long): ContactData? = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).ContectDataDao().getContactById(id)
    }

    /**
     * Which contact counts as last is decided by the DAO query.
     */
    suspend fun getLastContact(): ContactData? = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).ContectDataDao().getLastContact()
    }

    suspend fun getContactList(): List<ContactData> = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).ContectDataDao().getContactList()
    }

    /**
     * Returns the DAO's Int result unchanged.
     */
    suspend fun deleteById(id: Long): Int = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).ContectDataDao().deleteById(id)
    }

    suspend fun deleteAll(): Int = withContext(Dispatchers.IO) {
        FlowFitDatabase.getInstance(BaseApplication.CONTEXT).ContectDataDao().deleteAll()
    }

}
