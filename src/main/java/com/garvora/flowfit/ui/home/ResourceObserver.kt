/*
 * Observer for Resource<Long> values that switches on their status across the LOADING, SUCCESS and
 * ERROR cases; as a single object it can be shared by several sources.
 */
package com.garvora.flowfit.ui.home

import androidx.lifecycle.Observer
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.entity.Status

internal object ResourceObserver : Observer<Resource<Long>> {
    override fun onChanged(resource: Resource<Long>) {
        when (resource.status) {
            Status.LOADING -> {

            }

            Status.SUCCESS -> {

            }

            Status.ERROR -> {

            }

        }
    }
}
