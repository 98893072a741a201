package com.velnevio.mydefaultpname.requests

/** Equality conditions on table columns, all of which a row must meet. */
class QueryParams {
    val conditions = LinkedHashMap<String, Any?>()

    fun put(column: String, value: Any?) {
        conditions[column] = value
    }

    fun addCondition(column: String, value: Any?) = put(column, value)
}
