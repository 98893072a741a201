package com.velnevio.mydefaultpname.menu

/**
 * One menu button of the settings file. [action] is a plain word that PopupMenuBuilder runs, with
 * [value] as its argument (see README).
 */
class MenuDefinition {
    var id: String = ""
    var label: String = ""
    var icon: String? = null
    var action: String = ""
    var value: String? = null
}
