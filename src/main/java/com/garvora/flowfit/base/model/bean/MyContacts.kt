/*
 * One contact row for a multi-type list adapter, carrying selection state and a header word.
 */
package com.garvora.flowfit.base.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class MyContacts(
    var name: String,
    var phone: String,
    var note: String,
    var isSelected: Boolean,
    var tips: String,
    override val itemType: Int = 2,
    var headerWord: String
) : MultiItemEntity, Serializable
