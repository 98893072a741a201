package com.velnevio.mydefaultpname.conference

import com.velnevio.mydefaultpname.config.EventJson
import com.velnevio.mydefaultpname.menu.MenuDefinition

/**
 * The current conference, read by the application from the settings file assets/conference.json.
 */
class Conference {
    var clientId: String = ""
    var eventId: String = ""

    /**
     * Where the conference's data files are fetched from, e.g. "https://host/data/" or
     * "file:/path/"; a system property `conference.dataUrl` overrides it.
     */
    var dataUrl: String = ""

    var config: Config = Config()
}

/**
 * The conference's settings; the screens read them as event info and config info.
 */
class Config {
    /** File name of the poster presenter zip under [Conference.dataUrl]; blank when there is none. */
    var posterPresenterZip: String = ""
    var eventJson = EventJson()
    var posterPresenterRoleLabel: String? = null
    var showPosterImages = "true"
    private var suppressShareUrl = false
    /** The poster menu's button definitions; a poster's posterButtons names their ids. */
    var posterJson: List<MenuDefinition> = emptyList()
    /** Base URL of the poster audio files. */
    var audioUrl = ""
    var fontFamily = "sans-serif"

    fun suppressShareUrl() = suppressShareUrl
}
