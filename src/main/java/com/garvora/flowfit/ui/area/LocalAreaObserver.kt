/*
 * Waits for a resource holding a list of Long values and, on success, loads the local country list
 * in the activity's language.
 */
package com.garvora.flowfit.ui.area

import androidx.lifecycle.Observer
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.entity.Status

class LocalAreaObserver(val viewModel: AreaViewModel, val activity: RegionActivity) :
    Observer<Resource<out List<Long>>> {
    override fun onChanged(res: Resource<out List<Long>>) {
        // Loading and error states do nothing, and the list in the resource is never read.
        when (res.status) {
            Status.SUCCESS -> {
                //获取本地区域
                viewModel.loadLocalAreaCountryList(activity.language)
            }
            else -> {

            }
        }
    }
}
