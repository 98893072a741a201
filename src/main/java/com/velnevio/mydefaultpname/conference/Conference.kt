package com.velnevio.mydefaultpname.conference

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
 * The conference's settings.
 */
class Config {
    /** File name of the poster presenter zip under [Conference.dataUrl]; blank when there is none. */
    var posterPresenterZip: String = ""
}
