package com.velnevio.mydefaultpname.config.ribbons

/** A ribbon attendees can wear, shown as its image; [order] places it in its group. */
class RibbonItem {
    var id: Int = 0
    var imageUrl: String? = null
    var order: Int = 0
}

/** The conference's ribbons in their three groups. */
class RibbonData {
    var firstGroup: List<RibbonItem> = emptyList()
    var secondGroup: List<RibbonItem> = emptyList()
    var thirdGroup: List<RibbonItem> = emptyList()
}
