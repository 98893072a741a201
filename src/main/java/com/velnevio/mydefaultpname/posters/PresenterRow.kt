package com.velnevio.mydefaultpname.posters

/** One presenter line of the poster screen. */
data class PresenterRow(
    val role: String?,
    val fullName: String?,
    val org: String?,
    val photoUrl: String,
    val firstName: String?,
    val middleInitial: String?,
    val lastName: String?
)
