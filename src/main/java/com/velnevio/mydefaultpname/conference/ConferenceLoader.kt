package com.velnevio.mydefaultpname.conference

import org.xml.sax.helpers.DefaultHandler
import java.io.FilterInputStream
import java.net.URL
import java.util.zip.ZipInputStream
import javax.xml.parsers.SAXParserFactory

/**
 * Fetches a conference's zip from its data location and parses each XML entry in it with the
 * handler that [createXmlHandler] makes.
 */
abstract class ConferenceLoader(val conference: Conference) {

    open fun hasPosterPresenterZip(): Boolean = false

    open fun getPosterPresenterZipPath(): String = ""

    abstract fun createXmlHandler(): DefaultHandler

    fun load() {
        if (!hasPosterPresenterZip()) return
        val url = URL(URL(conference.dataUrl), getPosterPresenterZipPath())
        val factory = SAXParserFactory.newInstance().apply { isNamespaceAware = true }
        ZipInputStream(url.openStream()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                if (!entry.isDirectory && entry.name.endsWith(".xml", ignoreCase = true)) {
                    // The parser closes its input at the end of a document; the zip must stay open.
                    val xml = object : FilterInputStream(zip) { override fun close() {} }
                    factory.newSAXParser().parse(xml, createXmlHandler())
                }
                entry = zip.nextEntry
            }
        }
    }
}
