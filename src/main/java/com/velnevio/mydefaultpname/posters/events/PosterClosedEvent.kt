package com.velnevio.mydefaultpname.posters.events

/** Posted on EventBus when the poster screen closes for good. */
class PosterClosedEvent
