/*
 * Exposes a nullable LiveData of Resource-wrapped dial lists, with a DialRepository supplied at
 * construction.
 */
package com.garvora.flowfit.ui.dial

import androidx.lifecycle.MutableLiveData
import com.garvora.flowfit.base.model.bean.DialInfo
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel

class EditWatchFaceModel (private val dialRepository: DialRepository) : BaseViewModel() {
    val dialLiveData = MutableLiveData<Resource<List<DialInfo>>?>()
}
