package com.velnevio.mydefaultpname.parsing.xml

import android.content.Context
import android.util.Log
import com.velnevio.mydefaultpname.conference.Conference
import org.xml.sax.helpers.DefaultHandler

/**
 * SAX handler base: collects element text in [stringBuffer] for the subclass's endElement.
 */
open class XmlHandlerBase(val context: Context, val conference: Conference) : DefaultHandler() {

    var stringBuffer: StringBuffer? = null

    override fun characters(ch: CharArray, start: Int, length: Int) {
        stringBuffer?.append(ch, start, length)
    }

    /** Called for a tag inside [item] that the subclass does not read; it is logged and skipped. */
    open fun handleOtherElement(item: Any, localName: String, data: String) {
        Log.d("XmlHandler", "Skipped <$localName> of ${item.javaClass.simpleName}")
    }
}
