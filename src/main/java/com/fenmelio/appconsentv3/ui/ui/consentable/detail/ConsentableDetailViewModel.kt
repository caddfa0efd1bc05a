/*
 * Bridges the consentable detail screen to the core. Lookups read the core's cached consentables,
 * and tracking events are passed on by name. Status changes run the core's Boolean flows on the IO
 * dispatcher and deliver each result into a fresh LiveData.
 */
package com.fenmelio.appconsentv3.ui.ui.consentable.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenmelio.appconsent.core.AppConsentCore
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsentv3.ui.model.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ConsentableDetailViewModel(private val core: AppConsentCore) : ViewModel() {

    /**
     * Throws NoSuchElementException when the cache holds no consentable with both this id and
     * type.
     */
    fun getConsentable(id: Int, type: ConsentableType): Consentable =
        core.consentablesInCache.first { it.id == id && it.type == type }

    /**
     * The event name is the prefix plus the id; for example, id 7 gives "clickDetailPurpose_7".
     */
    fun sendClickDetailPurposeTrackEvent(id: Int) = core.track("clickDetailPurpose_$id")

    fun sendSpecialMetric(param: SpecialMetricParam, event: String) = core.track("${event}_${param.id}_${param.status}")

    fun setConsentableStatus(id: Int, type: ConsentableType, status: ConsentStatus): LiveData<Response<Boolean>> =
        run(core.setConsentableStatus(id, status))

    /** Refuses (or allows again) the consentable's vendors under legitimate interest. */
    fun rejectLITVendors(id: Int, type: ConsentableType, rejectAll: Boolean): LiveData<Response<Boolean>> =
        run(core.setLegIntVendorsStatus(id, if (rejectAll) ConsentStatus.DISALLOWED else ConsentStatus.ALLOWED))

    private fun run(flow: Flow<Boolean>): LiveData<Response<Boolean>> {
        val result = MutableLiveData<Response<Boolean>>()
        viewModelScope.launch {
            // catch sits after flowOn, so failures upstream on IO become Response.Error. Values
            // are set on viewModelScope's main dispatcher, and a flow that emits nothing leaves
            // the LiveData empty.
            flow.flowOn(Dispatchers.IO).catch { result.value = Response.Error(it) }.collect { result.value = Response.Success(it) }
        }
        return result
    }
}
