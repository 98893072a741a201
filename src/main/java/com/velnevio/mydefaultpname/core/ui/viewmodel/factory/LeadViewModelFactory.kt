/*
 * Builds the lead profile view model for a conference; it is the only class this factory can make,
 * and each call gets its own LeadRepository.
 */
package com.velnevio.mydefaultpname.core.ui.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velnevio.mydefaultpname.architecture.data.leadretrieval.LeadRepository
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.LeadProfileViewModel
import com.velnevio.mydefaultpname.conference.Conference

/** Makes the lead screens' view models, on the conference's lead server. */
class LeadViewModelFactory(private val conference: Conference) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for LeadProfileViewModel or any supertype of it, such as ViewModel; any other
        // class throws IllegalArgumentException.
        require(modelClass.isAssignableFrom(LeadProfileViewModel::class.java)) { "No view model $modelClass" }
        return LeadProfileViewModel(LeadRepository(conference)) as T
    }
}
