package com.velnevio.mydefaultpname.events

/** Posted by the lead profile's menu; the lead profile screen handles it. */
class LeadEditEvent
