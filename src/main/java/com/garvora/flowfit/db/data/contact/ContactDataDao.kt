/*
 * Declares suspend operations to list, find, insert and delete contact records, by id or all at
 * once.
 */
package com.garvora.flowfit.db.data.contact

interface ContactDataDao {

    suspend fun getContactList(): List<ContactData>

    suspend fun deleteById(id: Long): Int

    suspend fun getLastContact(): ContactData?

    suspend fun getContactById(id: Long): ContactData?

    suspend fun insert(contactData: ContactData): Long

    suspend fun deleteAll(): Int
}
