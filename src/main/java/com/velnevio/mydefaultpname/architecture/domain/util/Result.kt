package com.velnevio.mydefaultpname.architecture.domain.util

/** The state of a request: loading, done with [data], or failed with [error]. */
class Result private constructor(val state: State, val data: Any?, val error: Throwable?) {

    enum class State { LOADING, SUCCESS, ERROR }

    companion object {
        fun loading() = Result(State.LOADING, null, null)
        fun success(data: Any?) = Result(State.SUCCESS, data, null)
        fun error(error: Throwable) = Result(State.ERROR, null, error)
    }
}
