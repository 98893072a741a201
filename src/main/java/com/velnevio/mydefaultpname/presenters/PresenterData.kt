package com.velnevio.mydefaultpname.presenters

/** A presenter as lists and binders show it: the poster presenter row. */
typealias PresenterData = PosterPresenterData
