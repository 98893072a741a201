package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile.actions

import com.velnevio.astho.R
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.LeadResultActivity

/** The actions taken for the lead. */
class LeadActionsActivity : LeadResultActivity(R.string.lead_actions)
