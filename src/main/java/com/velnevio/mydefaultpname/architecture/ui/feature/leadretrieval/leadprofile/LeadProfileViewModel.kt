/*
 * Wraps each LeadRepository call in Result values on its own LiveData: one for the profile, one
 * for the rating and one for the notes.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.leadretrieval.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.util.Result

/** The lead profile's requests, run off the main thread; each answers LOADING, then SUCCESS or ERROR. */
class LeadProfileViewModel(private val repository: LeadRepository) : ViewModel() {

    val leadProfile = MutableLiveData<Result>()
    val ratingResult = MutableLiveData<Result>()
    val notesResult = MutableLiveData<Result>()

    fun loadLeadProfile(leadAccountId: String) = request(leadProfile) { repository.leadProfile(leadAccountId) }

    fun setRatings(leadAccountId: String, rating: Int) = request(ratingResult) { repository.setRating(leadAccountId, rating) }

    fun updateNotes(leadAccountId: String, notes: String) = request(notesResult) { repository.updateNotes(leadAccountId, notes) }

    private fun request(result: MutableLiveData<Result>, call: () -> Any) {
        // setValue needs the main thread and shows LOADING before the call starts.
        result.value = Result.loading()
        // The app's one background thread runs calls in start order, so this call waits behind
        // earlier loads such as the presenter import.
        EventScribeApplication.background().execute {
            // Any Exception becomes ERROR, and postValue hands the result to the main thread.
            result.postValue(try { Result.success(call()) } catch (e: Exception) { Result.error(e) })
        }
    }
}
