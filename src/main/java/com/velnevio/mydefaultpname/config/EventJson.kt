package com.velnevio.mydefaultpname.config

import com.velnevio.mydefaultpname.posters.PosterSettings

/** The event's display settings. */
class EventJson {
    var posterSettings = PosterSettings()
    var generalSettings = GeneralSettings()

    /** Colours ("#RRGGBB") of the blue, yellow and red labels. */
    class GeneralSettings {
        var blueBackgroundColor = "#1565C0"
        var blueTextColor = "#FFFFFF"
        var yellowBackgroundColor = "#F9A825"
        var yellowTextColor = "#000000"
        var redBackgroundColor = "#C62828"
        var redTextColor = "#FFFFFF"
    }
}
