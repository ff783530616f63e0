/*
 * Binds a list of DeviceReminderPush entries to item_push rows. Each row shows a label and icon
 * chosen from the entry's type string, plus a switch that mirrors isOpen. Toggling a switch
 * forwards the entry to the CheckClick held in click, so the host must assign click before the
 * user can touch any row. The secondary constructor sets the connection flag, which otherwise
 * defaults to true.
 */
package com.garvora.flowfit.ui.push

import android.widget.Switch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.entity.DeviceReminderPush

class PushAdapter(data: MutableList<DeviceReminderPush>?) : BaseQuickAdapter<DeviceReminderPush, BaseViewHolder>(R.layout.item_push,data){

    /**
     * Lateinit: toggling a switch before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  click :CheckClick
    private var mIsConnected:Boolean = true

    /**
     * Delegates to the primary constructor first, then overwrites the default connection flag.
     */
    constructor(isConnected:Boolean, data: MutableList<DeviceReminderPush>?) : this(data){
        mIsConnected = isConnected
    }

    init {

        setHasStableIds(true)
    }
    override fun convert(helper: BaseViewHolder, item: DeviceReminderPush) {
        // Types are matched exactly and case-sensitively. An unknown type sets no text or icon, so
        // a recycled row keeps the previous entry's label and image. Only Kakaotalk, Wechat, QQ
        // and Gmail make big_divider visible, and no branch hides it.
        when(item.type){
            "Kakaotalk"->{
                helper.setText(R.id.textPushType,context.getString(R.string.push_kakaotalk))
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_talk)
                helper.setVisible(R.id.big_divider,true)
            }
            "Wechat"->{
                helper.setText(R.id.textPushType,context.getString(R.string.push_type_wechat))
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_wechat)
                helper.setVisible(R.id.big_divider,true)
            }
            "QQ"->{
                helper.setText(R.id.textPushType,context.getString(R.string.push_type_qq))
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_qq)
                helper.setVisible(R.id.big_divider,true)
            }
            "Msn"->{
                // Msn, Gmail, Skype and Snapchat use fixed literal labels instead of string
                // resources, so they are not localised.
                helper.setText(R.id.textPushType,"Msn")
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_msn)
            }
            "Line"->{
                helper.setText(R.id.textPushType,context.getString(R.string.push_line))
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_line)
            }
            "Email"->{
                helper.setText(R.id.textPushType,context.getString(R.string.push_email))
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_email)
            }
            "Gmail"->{
                helper.setText(R.id.textPushType,"Gmail")
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_gmail)
                helper.setVisible(R.id.big_divider,true)
            }
            "Skype"->{
                helper.setText(R.id.textPushType,"Skype")
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_skype)
            }
            "Viber"->{
                helper.setText(R.id.textPushType,context.getString(R.string.push_viber))
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_viber)
            }
            "Weibo"->{
                helper.setText(R.id.textPushType,context.getString(R.string.push_weibo))
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_weibo)
            }
            "Snapchat"->{
                helper.setText(R.id.textPushType,"Snapchat")
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_snapchat)
            }
            "GooglePlus"->{
                helper.setText(R.id.textPushType,context.getString(R.string.push_google_plus))
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_googleplus)
            }
            "Facebook"->{
                helper.setText(R.id.textPushType,context.getString(R.string.push_facebook))
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_facebook)
            }
            "LinkedIn"->{
                helper.setText(R.id.textPushType,context.getString(R.string.push_linked_in))
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_linkedln)
            }
            "WhatsApp"->{
                helper.setText(R.id.textPushType,context.getString(R.string.push_whats_app))
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_whatsapp)
            }
            "Instagram"->{
                helper.setText(R.id.textPushType,context.getString(R.string.push_instagram))
                helper.setImageResource(R.id.imagePushType,R.mipmap.i_instagram)
            }
        }
        // Detach the old listener before setting isChecked. Otherwise, on a recycled view, the
        // assignment would fire the previous entry's callback with the wrong item.
        helper.getView<Switch>(R.id.switchPush).setOnCheckedChangeListener(null)
        // Only isOpen == 1 shows as on. Any other value, such as 0 or 2, shows as off.
        helper.getView<Switch>(R.id.switchPush).isChecked = item.isOpen == 1
        // The callback receives the entry's stored isOpen, not the new isChecked. For example, an
        // entry with isOpen 1 switched off still calls change(item, 1), so the receiver must work
        // out the new state itself.
        helper.getView<Switch>(R.id.switchPush).setOnCheckedChangeListener { buttonView, isChecked ->
            click.change(item,item.isOpen)
        }
    }
    /**
     * Implemented by the host to react to a switch toggle for one entry.
     */
    interface CheckClick{
        fun change(item: DeviceReminderPush,isOpen:Int)
    }
}
