/*
 * Loads and edits contacts, reporting each call through LiveData as a loading Resource followed by
 * a success Resource holding the list. Device contacts from ContactsUtil go to dialLiveData, while
 * stored ContactData from ContactRepository goes to dialLiveConcact. Every coroutine runs in
 * viewModelScope and is cancelled when the ViewModel is cleared.
 */
package com.garvora.flowfit.ui.contact

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garvora.flowfit.base.model.bean.MyContacts
import com.garvora.flowfit.db.data.contact.ContactData
import com.garvora.flowfit.db.data.contact.ContactRepository
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.utilities.ContactsUtil
import com.garvora.flowfitsdk.BaseViewModel
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactViewModel(private val repository: ContactRepository) : BaseViewModel() {
    val dialLiveData = MutableLiveData<Resource<List<MyContacts>>>()
    val dialLiveConcact = MutableLiveData<Resource<List<ContactData>>>()

    fun loadContacts(context: Context) {

        viewModelScope.launch {
            this@ContactViewModel.dialLiveData.postValue(Resource.loading(null))
            // Reading and sorting run on the IO dispatcher; notes are compared as strings, so a
            // note "A" sorts before "B".
            val result = withContext(Dispatchers.IO) {
                ContactsUtil.getAllContacts(context).also { it ->
                    // 按备注排序
                    Collections.sort(it) { o1, o2 -> o1.note.compareTo(o2.note) }
                }
            }
            this@ContactViewModel.dialLiveData.postValue(Resource.success(result))
        }
    }
    fun loadDatabbaseContacts(context: Context) {
        viewModelScope.launch {
            this@ContactViewModel.dialLiveConcact.postValue(Resource.loading(null))
            val result = repository.getContactList()
            this@ContactViewModel.dialLiveConcact.postValue(Resource.success(result))
        }
    }

    fun addContacts(contactData :ContactData) {
        viewModelScope.launch {
            this@ContactViewModel.dialLiveConcact.postValue(Resource.loading(null))
            repository.addContact(contactData!!)
            // The list is read again after inserting, so observers get the whole stored list, not
            // just the new entry.
            val result = repository.getContactList()
            this@ContactViewModel.dialLiveConcact.postValue(Resource.success(result))
        }
    }

    /**
     * No LiveData update is posted, so observers keep the old list until loadDatabbaseContacts or
     * another edit posts a fresh one.
     */
    fun deleteContacts(id :Long) {
        viewModelScope.launch(){
            repository.deleteById(id)
        }
    }

    fun deleteAll() {
        viewModelScope.launch(){
            this@ContactViewModel.dialLiveConcact.postValue(Resource.loading(null))
            repository.deleteAll()
            // An empty list is posted directly instead of reading the repository again after
            // removing everything.
            this@ContactViewModel.dialLiveConcact.postValue(Resource.success(listOf<ContactData>()))
        }
    }

}
