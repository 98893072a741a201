package com.velnevio.mydefaultpname.posters

import android.util.Log
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.velnevio.mydefaultpname.CommonUtils
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.Account
import com.velnevio.mydefaultpname.conference.Config
import java.io.File
import java.io.Serializable
import java.net.URL

/** One poster of an event. */
@DatabaseTable
class PosterData : Serializable {
    @DatabaseField(columnName = "posterID", id = true)
    var id: String? = null
    @DatabaseField(columnName = "appEventID")
    var appEventID: String? = null
    @DatabaseField var title: String? = null
    @DatabaseField var posterTitle: String? = null
    @DatabaseField var posterNumber: String? = null
    @DatabaseField var posterAbstract: String? = null
    @DatabaseField var posterTrack: String? = null
    @DatabaseField var room: String? = null
    @DatabaseField var blueText: String? = null
    @DatabaseField var yellowText: String? = null
    @DatabaseField var redText: String? = null
    @DatabaseField var posterPresenterName: String? = null
    @DatabaseField var date: String? = null
    @DatabaseField var startTime: String? = null
    @DatabaseField var endTime: String? = null
    @DatabaseField var startTimeUNIX: String? = null
    @DatabaseField var endUNIX: String? = null
    @DatabaseField var posterHarvesterPID: String? = null
    /** JSON list of {"label", "imageUrl"}. */
    @DatabaseField var badges: String? = null
    /** Comma-separated ids of the conference's poster menu definitions. */
    @DatabaseField var posterButtons: String? = null
    /** The full poster image. */
    @DatabaseField var imageUrl: String? = null
    /** The thumbnail; "{size}" in it stands for the width in pixels. */
    @DatabaseField var thumbnailUrl: String? = null
    /** Audio file name under the event's audio URL. */
    @DatabaseField var audioFile: String? = null
    @DatabaseField var captionsFile: String? = null
    @DatabaseField var shareUrl: String? = null
    @DatabaseField var lastViewed: Long = 0

    fun bmpExists() = CommonUtils.hasValue(imageUrl)

    fun getThumbnailURL(size: String): String? = thumbnailUrl?.replace("{size}", size) ?: imageUrl

    fun hasAudio() = CommonUtils.hasValue(audioFile)

    fun getAudioUri(eventInfo: Config): String = URL(URL(eventInfo.audioUrl), audioFile).toString()

    /** Where [downloadPoster] keeps the image for the account's event. */
    fun localImage(account: Account) =
        File(EventScribeApplication.getAppContext().filesDir, "posters/${account.accountEventID}/$id")

    /** The downloaded image when there is one, else its URL. */
    fun fullImageSource(account: Account): String? =
        localImage(account).let { if (it.exists()) it.toURI().toString() else imageUrl }

    /** Keeps a copy of the full image for offline viewing; fetched in the background, once. */
    fun downloadPoster(account: Account) {
        val url = imageUrl ?: return
        val file = localImage(account)
        if (file.exists()) return
        EventScribeApplication.background().execute {
            try {
                file.parentFile!!.mkdirs()
                val part = File(file.path + ".part")
                URL(url).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                part.renameTo(file)
            } catch (e: Exception) {
                Log.w("PosterData", "Poster $id not downloaded", e)
            }
        }
    }
}
