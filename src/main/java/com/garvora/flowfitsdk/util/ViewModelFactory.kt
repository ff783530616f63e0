/*
 * Supplies FlowFitViewModel to ViewModelProvider, creating it on the first request and caching it
 * in a map shared by every factory instance, so later requests get that same object.
 */
package com.garvora.flowfitsdk.util

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel

class ViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This matches FlowFitViewModel or any of its supertypes, so a request for plain ViewModel
        // also lands here.
        return if (modelClass.isAssignableFrom(FlowFitViewModel::class.java)) {
            
            // The key is fixed, so the map holds at most one FlowFitViewModel, built with the
            // first caller's application.
            return if(hashMapViewModel.containsKey("FlowUpViewModel")){
                getViewModel("FlowUpViewModel") as T
            }else{
                addViewModel("FlowUpViewModel",FlowFitViewModel(application))
                getViewModel("FlowUpViewModel") as T
            }
            
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }


    companion object{

        /**
         * This lives in the companion object, so its entries outlive any single factory or
         * provider.
         */
        val hashMapViewModel  = HashMap<String,ViewModel>()

        fun addViewModel(key:String,viewModel:ViewModel){
            hashMapViewModel[key] = viewModel
        }

        /**
         * Returns null for a key never added.
         */
        fun getViewModel(key: String):ViewModel?{
            return hashMapViewModel[key];
        }

    }
}
