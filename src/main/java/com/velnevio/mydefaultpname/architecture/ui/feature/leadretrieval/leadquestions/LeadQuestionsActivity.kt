package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions

import com.velnevio.astho.R
import com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.LeadResultActivity

/** The lead's answers to the exhibitor's questions. */
class LeadQuestionsActivity : LeadResultActivity(R.string.questions)
