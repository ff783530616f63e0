package com.garvora.flowfit.ui.contact

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMFragment
import com.garvora.flowfit.db.data.contact.ContactData
import com.garvora.flowfit.entity.Status
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.Injection
import kotlinx.android.synthetic.main.fragment_contacts_data.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 手表上的联系人：从通讯录选取后保存到数据库并发送到手表，长按删除
 */
class ContactsDataFragment : BaseVMFragment<ContactViewModel>() {

    companion object {
        const val REQUEST_PICK_CONTACT = 1101
        fun newInstance() = ContactsDataFragment()
    }

    private lateinit var flowFitViewModel: FlowFitViewModel
    private val contactAdapter = ContactDataAdapter()

    override fun initVM(): ContactViewModel = getViewModel()

    override fun getLayoutResId(): Int = R.layout.fragment_contacts_data

    override fun initView() {
        val app = requireActivity().application as LifeFitApplication
        flowFitViewModel = ViewModelProvider(app, Injection.provideViewModelFactory(app)).get(FlowFitViewModel::class.java)
        recyclerContacts.layoutManager = LinearLayoutManager(requireContext())
        recyclerContacts.adapter = contactAdapter
        contactAdapter.setOnItemLongClickListener { _, _, position ->
            mViewModel.deleteContacts(contactAdapter.data[position].id)
            flowFitViewModel.sendCommon(BleCmd.getInstance().deleteT5Concact(position))
            contactAdapter.removeAt(position)
            true
        }
        textAddContact.setOnClickListener {
            requireActivity().startActivityForResult(
                Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_PICK_CONTACT
            )
        }
    }

    override fun initData() {
        mViewModel.loadDatabbaseContacts(requireContext())
    }

    override fun startObserve() {
        mViewModel.dialLiveConcact.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) contactAdapter.setList(it.data)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != REQUEST_PICK_CONTACT || resultCode != Activity.RESULT_OK || uri == null) return
        requireContext().contentResolver.query(
            uri, arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null
        )?.use {
            if (it.moveToFirst()) {
                val name = it.getString(0) ?: ""
                val phone = (it.getString(1) ?: "").replace("-", "").replace(" ", "")
                mViewModel.addContacts(ContactData(phone = phone, name = name, date = System.currentTimeMillis()))
                flowFitViewModel.sendManyCommon(BleCmd.getInstance().setContactMessage(name, phone))
            }
        }
    }

    private class ContactDataAdapter : BaseQuickAdapter<ContactData, BaseViewHolder>(R.layout.item_contact) {
        override fun convert(holder: BaseViewHolder, item: ContactData) {
            holder.setText(R.id.txt_phone_name, item.name)
            holder.setText(R.id.txt_phone, item.phone)
            holder.setGone(R.id.user_select, true)
        }
    }
}
