/*
 * Wraps AppConsentCore for the notice screens. consentables holds the cached consentables of one
 * kind, geolocation or not. Each change goes through update, which runs the core's flow on the IO
 * dispatcher and reloads the list after every value the flow emits. Each action returns a new
 * LiveData that receives only that call's outcome, so a caller observes just its own request.
 */
package com.fenmelio.appconsentv3.ui.ui.notice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenmelio.appconsent.core.AppConsentCore
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Consentable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/** The notice's consentables (the geolocation ones or the others) and the decisions on them. */
class NoticeViewModel(private val core: AppConsentCore) : ViewModel() {
    /**
     * Set through .value, which must happen on the main thread. The viewModelScope coroutines
     * resume there after flowOn moves the upstream work to IO.
     */
    val consentables = MutableLiveData<List<Consentable>>()

    fun load(geolocation: Boolean) {
        // Reads the cache synchronously. Example: load(false) keeps only the consentables whose
        // isGeolocation is false.
        consentables.value = core.consentablesInCache.filter { it.isGeolocation == geolocation }
    }

    fun setStatus(id: Int, status: ConsentStatus, geolocation: Boolean) = update(core.setConsentableStatus(id, status), geolocation)

    /**
     * acceptAll and refuseAll always reload the non-geolocation list.
     */
    fun acceptAll() = update(core.acceptAll(true), false)

    fun refuseAll(continueWithoutAccepting: Boolean) = update(core.refuseAll(continueWithoutAccepting, true), false)

    /**
     * Sends the decisions; the core then tells the listeners. On the geolocation notice what is left
     * undecided is refused first, and the save is a geolocation one.
     */
    fun save(geolocation: Boolean): LiveData<Boolean> {
        val saved = MutableLiveData<Boolean>()
        viewModelScope.launch {
            if (geolocation) {
                // Each undecided geolocation consentable is refused one at a time. Every flow is
                // collected to completion before the next one and before saveConsents.
                core.consentablesInCache.filter { it.isGeolocation && it.status == ConsentStatus.UNDEFINED }.forEach {
                    core.setConsentableStatus(it.id, ConsentStatus.DISALLOWED).flowOn(Dispatchers.IO).collect()
                }
            }
            // A success passes on the core's value. Any error becomes false.
            core.saveConsents({ saved.value = it }, { saved.value = false }, geolocation)
        }
        return saved
    }

    private fun update(flow: Flow<Boolean>, geolocation: Boolean): LiveData<Boolean> {
        val done = MutableLiveData<Boolean>()
        viewModelScope.launch {
            // catch handles only upstream failures. On one, done gets false and the list is not
            // reloaded. For each emitted value the list reloads before done is set, so observers
            // of done already see the refreshed list.
            flow.flowOn(Dispatchers.IO).catch { done.value = false }.collect {
                load(geolocation)
                done.value = it
            }
        }
        return done
    }
}
