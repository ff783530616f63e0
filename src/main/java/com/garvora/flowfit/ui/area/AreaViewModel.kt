/*
 * Loads area data for the UI from a repository, either remotely or from a local store, and
 * publishes each result through its own LiveData stream wrapped in a Resource. Each load method
 * launches a coroutine in viewModelScope, posts a loading state, awaits the repository, then posts
 * the outcome. Observers read the streams through the matching getter, which exposes them
 * read-only. Only the remote load posts an error state.
 */
package com.garvora.flowfit.ui.area

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garvora.flowfit.base.model.bean.AreaBean
import com.garvora.flowfit.base.model.bean.Result
import com.garvora.flowfit.db.data.area.Area
import com.garvora.flowfit.entity.Resource
import com.garvora.flowfitsdk.BaseViewModel

import kotlinx.coroutines.launch

class AreaViewModel(private val repository: AreaRepository): BaseViewModel() {
    private val areaList = MutableLiveData<Resource<AreaBean?>>()
    private val localCountry = MutableLiveData<Resource<List<Area>>>()
    private val localState = MutableLiveData<Resource<List<Area>>>()
    private val localCity = MutableLiveData<Resource<List<Area>>>()
    private val insertAreaStatus = MutableLiveData<Resource<List<Long>>>()

    fun loadAreaList(listType: String){
        viewModelScope.launch {
            // postValue hands values to the main thread, so if the result is posted before the
            // loading value is delivered, observers may see only the final state.
            areaList.postValue(Resource.loading(null))
            val result = repository.getAreaList(100000.toString(), listType)
            when (result) {
                is Result.Success -> {
                    areaList.postValue(Resource.success(result.data))
                }
                is Result.Error -> {
                    // The error carries no data, and its message may be null if the exception has
                    // none.
                    areaList.postValue(Resource.error(result.exception.message, null))
                }
            }
        }
    }

    fun getAreaLiveData(): LiveData<Resource<AreaBean?>> = areaList

    fun loadLocalAreaCountryList(language: String){
        viewModelScope.launch {
            localCountry.postValue(Resource.loading(null))
            val countries = repository.getLocalAreaCountry(language)
            // The list is not checked, so an empty result is still posted as success.
            localCountry.postValue(Resource.success(countries))
        }
    }

    fun getLocalAreaCountryLiveData(): LiveData<Resource<List<Area>>> = localCountry

    fun loadLocalAreaStateList(countryCode: String, language: String){
        viewModelScope.launch {
            localState.postValue(Resource.loading(null))
            val states = repository.getLocalAreaState(countryCode, language)
            localState.postValue(Resource.success(states))
        }
    }

    fun getLocalAreaStateLiveData(): LiveData<Resource<List<Area>>> = localState

    fun loadLocalAreaCityList(countryCode: String, stateCode: String, language: String){
        viewModelScope.launch {
            localCity.postValue(Resource.loading(null))
            // Without a state code, load all cities of the country
            val cities = if(stateCode.isEmpty()){
                repository.getLocalAreaCity(countryCode, language)
            }else{
                repository.getLocalAreaCity(countryCode, stateCode, language)
            }
            localCity.postValue(Resource.success(cities))
        }
    }

    fun getLocalAreaCityLiveData(): LiveData<Resource<List<Area>>> = localCity

    fun insertAreaIntoDB(areas: List<Area>){
        viewModelScope.launch {
            insertAreaStatus.postValue(Resource.loading(null))
            // Existing areas are deleted first, so after insertion the store holds only the passed
            // list rather than a merge with earlier rows.
            repository.deleteAreas()
            val res = repository.insertAreas(areas)
            // Success carries whatever list insertAreas returns. With an empty input, the old rows
            // are still removed.
            insertAreaStatus.postValue(Resource.success(res))
        }
    }

    fun getInsertStatusLiveData(): LiveData<Resource<List<Long>>> = insertAreaStatus
}
