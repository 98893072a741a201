/*
 * Talks to the lead server over HttpURLConnection. Every public call goes through request, which
 * builds the lead's URL under the server base, sends an optional JSON body and returns the
 * response text. leadProfile parses that text with Gson, and the two POST calls compare it with
 * "true". Calls block, so callers run them off the main thread.
 */
package com.velnevio.mydefaultpname.architecture.data.leadretrieval

import com.google.gson.Gson
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadProfileData
import com.velnevio.mydefaultpname.conference.Conference
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder

/**
 * The leads on the conference's lead server, at [Conference.leadServerUrl]:
 * GET leads/{id} answers the profile; POST leads/{id}/rating and leads/{id}/notes answer true, or
 * false for a lead the server doesn't hold.
 */
class LeadRepository(private val conference: Conference) {

    private val gson = Gson()

    fun leadProfile(leadAccountId: String): LeadProfileData =
        gson.fromJson(request("GET", leadAccountId, "", null), LeadProfileData::class.java)

    fun setRating(leadAccountId: String, rating: Int): Boolean =
        request("POST", leadAccountId, "/rating", mapOf("rating" to rating)).trim() == "true"

    fun updateNotes(leadAccountId: String, notes: String): Boolean =
        request("POST", leadAccountId, "/notes", mapOf("notes" to notes)).trim() == "true"

    private fun request(method: String, leadAccountId: String, path: String, body: Any?): String {
        val id = URLEncoder.encode(leadAccountId, "UTF-8")
        val url = URI(conference.leadServerUrl.trimEnd('/') + "/").resolve("leads/$id$path").toURL()
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
            }
            // Any status but 200 throws IOException, including other 2xx codes, and the caller
            // must handle it.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("The lead server answered ${connection.responseCode} for lead $leadAccountId")
            }
            return connection.inputStream.use { it.reader().readText() }
        } finally {
            connection.disconnect()
        }
    }
}
