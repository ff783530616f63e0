package com.garvora.flowfit.ui.contact

import androidx.recyclerview.widget.LinearLayoutManager
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMFragment
import com.garvora.flowfit.base.model.bean.MyContacts
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.adapter.MyContactsAdapter
import kotlinx.android.synthetic.main.fragment_contacts_data.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 手机通讯录：按拼音首字母分组列出，点选的联系人号码交给宿主 Activity（Callbacks）
 */
class ContactsFragment : BaseVMFragment<ContactViewModel>() {

    interface Callbacks {
        fun sendDatas(data: String)
    }

    private val contactsAdapter = MyContactsAdapter(mutableListOf())

    override fun initVM(): ContactViewModel = getViewModel()

    override fun getLayoutResId(): Int = R.layout.fragment_contacts_data

    override fun initView() {
        textAddContact.visibility = android.view.View.GONE
        recyclerContacts.layoutManager = LinearLayoutManager(requireContext())
        recyclerContacts.adapter = contactsAdapter
        contactsAdapter.setOnItemClickListener { _, _, position ->
            val item = contactsAdapter.data[position]
            if (item.itemType == 2) {
                item.isSelected = !item.isSelected
                contactsAdapter.notifyItemChanged(position)
                (activity as? Callbacks)?.sendDatas(item.phone)
            }
        }
    }

    override fun initData() {
        mViewModel.loadContacts(requireContext())
    }

    override fun startObserve() {
        mViewModel.dialLiveData.observe(viewLifecycleOwner) {
            if (it.status != Status.SUCCESS) return@observe
            val rows = mutableListOf<MyContacts>()
            it.data?.forEach { contact ->
                if (rows.lastOrNull()?.headerWord != contact.headerWord) {
                    rows.add(MyContacts("", "", contact.note, false, "", 1, contact.headerWord))
                }
                rows.add(contact)
            }
            contactsAdapter.setList(rows)
        }
    }
}
