package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadedit

import com.velnevio.astho.R
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.LeadResultActivity

/** The lead's details. */
class LeadEditActivity : LeadResultActivity(R.string.lead_edit)
