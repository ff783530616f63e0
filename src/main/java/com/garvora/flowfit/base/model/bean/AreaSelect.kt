/*
 * Pairs a database Area with a mutable flag that marks it as selected.
 */
package com.garvora.flowfit.base.model.bean

import com.garvora.flowfit.db.data.area.Area

data class AreaSelect(var area: Area, var select: Boolean)
