package com.velnevio.mydefaultpname.account

/** The signed-in attendee's account; its event is the current conference's. */
class Account(val accountEventID: String)
