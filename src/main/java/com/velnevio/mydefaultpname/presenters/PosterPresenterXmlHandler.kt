/*
 * Parses a poster-presenter XML feed with SAX. It builds one PosterPresenterData for each
 * presenterData element and one PosterPresenterScheduleData for each scheduleData element, then
 * writes both sets to the database when presenterInformation closes. startElement starts a fresh
 * object and raises a flag. Every endElement reads and clears the shared stringBuffer, and the
 * flags send each child element to the presenter or to the schedule. startDocument creates the
 * lists and the buffer, so it must run before any element.
 */
package com.velnevio.mydefaultpname.presenters

import android.content.Context
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.parsing.xml.XmlHandlerBase
import com.velnevio.mydefaultpname.utils.TextUtils
import org.xml.sax.Attributes
import java.util.ArrayList
import java.lang.StringBuffer

class PosterPresenterXmlHandler(context: Context, conference: Conference) : XmlHandlerBase(context, conference) {

    /**
     * True from the start to the end of a presenterData element. While it is set, child elements
     * fill presenter.
     */
    private var inPresenterData = false

    private var presenters: MutableList<PosterPresenterData>? = null
    /**
     * Replaced by a new object at each presenterData start, so a presenter already added to the
     * list is never overwritten by the next one.
     */
    private var presenter = PosterPresenterData()

    private var schedules: MutableList<PosterPresenterScheduleData>? = null
    private var schedule = PosterPresenterScheduleData()

    private var inScheduleData = false

    override fun startDocument() {
        super.startDocument()

        // A new buffer for each document, so text left over from an earlier parse cannot reach the
        // first element.
        stringBuffer = StringBuffer()

        presenters = ArrayList()
        schedules = ArrayList()
    }

    /**
     * Only the two record elements act here. Every other element is recognised only at its end
     * tag.
     */
    override fun startElement(uri: String?, localName: String, name: String?, attributes: Attributes?) {
        when (localName) {
            "presenterData" -> {
                inPresenterData = true
                presenter = PosterPresenterData()
            }
            "scheduleData" -> {
                inScheduleData = true
                schedule = PosterPresenterScheduleData()
            }
        }
    }

    override fun endElement(uri: String?, localName: String, name: String?) {
        // The buffer is read and emptied at every end tag, so the next element starts from empty
        // text.
        val data = stringBuffer!!.toString()
        stringBuffer!!.setLength(0)
        when (localName) {
            "presenterInformation" -> {
                // Presenters are saved first. Then stored rows of this client and event that are
                // missing from the feed are deleted, and then schedules are saved. If saveAll
                // throws, the exception leaves the parser before deleteMissing runs, so a failed
                // save removes no stored presenter.
                val presenterDao = PosterPresenterDao(context, conference)
                presenterDao.saveAll(presenters)
                presenterDao.deleteMissing(presenters!!)
                PosterPresenterScheduleDao(context, conference).saveAll(schedules)
            }
            "presenterData" -> {
                inPresenterData = false
                // A presenter is added only at its end tag, so a presenterData element that never
                // closes is never saved.
                presenters?.add(presenter)
            }
            "scheduleData" -> {
                inScheduleData = false
                schedules?.add(schedule)
            }
            else -> when {
                // The presenter flag is checked first, so an element inside both records goes to
                // the presenter. Unknown names are passed to handleOtherElement.
                inPresenterData -> when (localName) {
                    "pre" -> presenter.pre = TextUtils.clean(data)
                    "fn" -> presenter.fn = TextUtils.clean(data)
                    "mi" -> presenter.mi = TextUtils.clean(data)
                    "ln" -> presenter.ln = TextUtils.clean(data)
                    "suff" -> presenter.suff = TextUtils.clean(data)
                    "fulln" -> presenter.fulln = TextUtils.clean(data)
                    "fulln2" -> presenter.fulln2 = TextUtils.clean(data)
                    "hid" -> presenter.harvesterId = TextUtils.clean(data)
                    "pos" -> presenter.pos = TextUtils.clean(data)
                    "org" -> presenter.org = TextUtils.clean(data)
                    "photo" -> presenter.photo = TextUtils.clean(data)
                    "photoURL" -> presenter.photoUrl = TextUtils.clean(data)
                    "web" -> presenter.web = TextUtils.clean(data)
                    "web2" -> presenter.web2 = TextUtils.clean(data)
                    "fb" -> presenter.fb = TextUtils.clean(data)
                    "twithand" -> presenter.twithand = TextUtils.clean(data)
                    "twitter" -> presenter.twitter = TextUtils.clean(data)
                    "lin" -> presenter.lin = TextUtils.clean(data)
                    "inst" -> presenter.inst = TextUtils.clean(data)
                    "pint" -> presenter.pint = TextUtils.clean(data)
                    "youtube" -> presenter.youtube = TextUtils.clean(data)
                    "cred" -> presenter.cred = TextUtils.clean(data)
                    "bio" -> presenter.bio = TextUtils.clean(data)
                    "city" -> presenter.city = TextUtils.clean(data)
                    "state" -> presenter.state = TextUtils.clean(data)
                    "country" -> presenter.country = TextUtils.clean(data)
                    "email" -> presenter.email = TextUtils.clean(data)
                    "cell" -> presenter.cellPhone = TextUtils.clean(data)
                    "cellShare" -> presenter.cellSharePhone = TextUtils.clean(data)
                    "userName" -> presenter.username = TextUtils.clean(data)
                    else -> handleOtherElement(presenter, localName, data)
                }
                // Unknown schedule elements are dropped without notice.
                inScheduleData -> when (localName) {
                    "id" -> {
                        val cleanData = TextUtils.clean(data)
                        // Keeps only the trimmed text after the last hyphen, so "12-34-567"
                        // becomes "567" and "abc" stays "abc". A value ending in a hyphen gives an
                        // empty id.
                        schedule.id = if (cleanData.contains("-")) {
                            cleanData.substring(cleanData.lastIndexOf("-") + 1).trim()
                        } else {
                            cleanData
                        }
                    }
                    "hSID" -> schedule.harvestSID = TextUtils.clean(data)
                    "hPID" -> schedule.harvestPID = TextUtils.clean(data)
                    "r" -> schedule.role = TextUtils.clean(data)
                    "o" -> schedule.sortOrder = TextUtils.clean(data)
                }
            }
        }
    }
}
