package com.velnevio.mydefaultpname.conference

import com.velnevio.mydefaultpname.banners.BannerData
import com.velnevio.mydefaultpname.config.EventJson
import com.velnevio.mydefaultpname.config.ribbons.RibbonData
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

    /** The lead server's base URL; a system property `conference.leadServerUrl` overrides it. */
    var leadServerUrl: String = ""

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
    /** The lead profile's tertiary menu. */
    var leadProfileMenu: List<MenuDefinition> = emptyList()
    var facebookURL: String? = null
    var twitterURL: String? = null
    var ribbonData = RibbonData()
    var banners: List<BannerData> = emptyList()

    fun suppressShareUrl() = suppressShareUrl
}
