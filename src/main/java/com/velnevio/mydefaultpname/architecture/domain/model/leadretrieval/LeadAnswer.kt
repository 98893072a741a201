package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

/** The answers stored for a lead to one question. */
class LeadAnswer(var questionId: Int = 0, var answers: ArrayList<String>? = null)
