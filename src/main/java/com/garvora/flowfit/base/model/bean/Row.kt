/*
 * Holds one record: an id, a list of Dial entries and a text for each language field, any of which
 * may be null.
 */
package com.garvora.flowfit.base.model.bean

import java.io.Serializable

/**
 * Java serialization of a Row works only if the list and every Dial in it are serializable too.
 */
data class Row(
    val tdialCenterList: List<Dial>,
	val id: Int,
	val langChs: String?,
	val langCht: String?,
	val langEn: String?,
	val langDe: String?,
	val langIt: String?,
	val langEs: String?,
	val langPt: String?,
	val langJa: String?,
	val langFr: String?,
	val langRu: String?,
	val langTr: String?,
	val langUk: String?,
	val langDa: String?,
	val langFi: String?,
	val langKo: String?,
	val langAr: String?,
	val langId: String?,
	val langMs: String?,
	val langEl: String?,
	val langHi: String?,
	val langVi: String?,
	val langPl: String?,
	val langSv: String?,
	val langRo: String?,
	val langTh: String?,
	val langNl: String?,
	val langSk: String?,
	val langCs: String?,
	val langHu: String?,
	val langHe: String?
) : Serializable
