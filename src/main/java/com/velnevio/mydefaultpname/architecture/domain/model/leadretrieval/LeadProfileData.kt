package com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval

/** A lead's profile as the lead server answers it. */
class LeadProfileData(
    var lead: Lead? = Lead(),
    var questions: List<LeadQuestion>? = null,
    var eventId: String? = null,
    var appId: String? = null,
    var accountId: String? = null
)

/** A lead: an attendee whose badge an exhibitor scanned. */
class Lead {
    var id: String? = null
    var accountID: String? = null
    /** The rating, e.g. "4" or "4.5". */
    var stars: String? = null
    var photoURL: String? = null
    var fulln: String? = null
    var pos: String? = null
    var org: String? = null
    var city: String? = null
    var state: String? = null
    var lin: String? = null
    var twitter: String? = null
    var web: String? = null
    var bio: String? = null
    var notes: String? = null
    var tags: List<LeadTag>? = null
    var leadAnswerList: List<LeadAnswer>? = null
}

/** An exhibitor's question about its leads, with the answers it offers. */
class LeadQuestion {
    var id: Int = 0
    var title: String? = null
    var answers: List<LeadQuestionAnswer>? = null
}

class LeadQuestionAnswer {
    var title: String? = null
}

/** An action an exhibitor can take on a lead; [selected] when taken for this lead. */
class LeadTag {
    var id: String? = null
    var title: String? = null
    var selected: Boolean = false
}
