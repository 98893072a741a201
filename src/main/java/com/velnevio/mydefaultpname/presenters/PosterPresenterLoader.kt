/*
 * Points the generic conference loader at poster presenters. It reports whether the conference
 * config names a poster-presenter zip, returns that path, and supplies the SAX handler that parses
 * it.
 */
package com.velnevio.mydefaultpname.presenters

import com.velnevio.mydefaultpname.CommonUtils
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.conference.ConferenceLoader
import org.xml.sax.helpers.DefaultHandler

class PosterPresenterLoader(conference: Conference) : ConferenceLoader(conference) {
    override fun hasPosterPresenterZip(): Boolean {
        val zipFileName = conference.config.posterPresenterZip
        return CommonUtils.hasValue(zipFileName)
    }

    override fun getPosterPresenterZipPath(): String {
        return conference.config.posterPresenterZip
    }

    override fun createXmlHandler(): DefaultHandler {
        // A new handler is built on each call because the handler keeps its parse state in its own
        // fields.
        return PosterPresenterXmlHandler(EventScribeApplication.getInstance(), conference)
    }
}
