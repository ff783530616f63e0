/*
 * Watches the last-sport resource but does nothing for any status. The LOADING, SUCCESS and ERROR
 * branches are all empty.
 */
package com.garvora.flowfit.ui.home

import androidx.lifecycle.Observer
import com.garvora.flowfit.entity.LastSport
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfit.entity.Status

/**
 * A single shared instance, since it has no state.
 */
internal object HomeFragmentStartObserveClosure9 : Observer<Resource<LastSport>> {

    override fun onChanged(resource: Resource<LastSport>) {
        when(resource.status) {
            Status.LOADING -> {}
            Status.SUCCESS -> {}
            Status.ERROR -> {}
        }
    }
}
