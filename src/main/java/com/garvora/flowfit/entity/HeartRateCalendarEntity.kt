/*
 * Pairs a section header string with a list of heart rate history records for a sectioned list.
 */
package com.garvora.flowfit.entity

import com.chad.library.adapter.base.entity.SectionEntity
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistory

data class HeartRateCalendarEntity(var header: String, var data: List<HeartRateHistory>) :
    SectionEntity {

    /**
     * An entry counts as a header only when header holds a non-whitespace character, so an empty
     * or blank header makes it a data entry.
     */
    override val isHeader: Boolean
        get() = header.isBlank().not()
}
