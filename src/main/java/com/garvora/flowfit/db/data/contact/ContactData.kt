package com.garvora.flowfit.db.data.contact

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * 联系人
 */
data class ContactData(
    var id: Long = 0L,
    var phone: String = "",
    var name: String = "",
    var date: Long = 0L,
    override val itemType: Int = 1
) : MultiItemEntity, Serializable
