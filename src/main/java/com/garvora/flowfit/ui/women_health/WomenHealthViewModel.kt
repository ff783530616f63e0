/*
 * Screen view model that exposes one mutable LiveData of Resource-wrapped strings.
 */
package com.garvora.flowfit.ui.women_health

import androidx.lifecycle.MutableLiveData
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel

class WomenHealthViewModel:BaseViewModel() {

    val mLiveData = MutableLiveData<Resource<String>>()

}
