/*
 * Holds one poster presenter as a row of an ORMLite table, filled field by field by
 * PosterPresenterXmlHandler and saved by PosterPresenterDao. Every value is a nullable string. The
 * property names follow the XML element names, while each columnName fixes the stored column, so
 * renaming a property leaves the schema alone but changing a columnName does not. The class is
 * Serializable, so instances can go through Java serialization whole.
 */
package com.velnevio.mydefaultpname.presenters

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable
class PosterPresenterData : Serializable {

    /**
     * Primary key, so createOrUpdate replaces a stored row with the same harvesterId.
     * deleteMissing and findByHarvestSid query this column by the literal name "harvesterId", so
     * that name must stay as it is.
     */
    @DatabaseField(columnName = "harvesterId", id = true)
    var harvesterId: String? = null
    @DatabaseField(columnName = "cellPhone")
    var cellPhone: String? = null
    @DatabaseField(columnName = "cellSharePhone")
    var cellSharePhone: String? = null
    @DatabaseField(columnName = "city")
    var city: String? = null
    @DatabaseField(columnName = "country")
    var country: String? = null
    @DatabaseField(columnName = "presenterCredentials")
    var cred: String? = null
    @DatabaseField(columnName = "facebook")
    var fb: String? = null
    @DatabaseField(columnName = "presenterFirstName")
    var fn: String? = null
    @DatabaseField(columnName = "presenterFullName")
    var fulln: String? = null
    @DatabaseField(columnName = "presenterFullName2")
    var fulln2: String? = null
    @DatabaseField(columnName = "instagram")
    var inst: String? = null
    @DatabaseField(columnName = "linkedIn")
    var lin: String? = null
    @DatabaseField(columnName = "presenterLastName")
    var ln: String? = null
    @DatabaseField(columnName = "presenterMiddleInitial")
    var mi: String? = null
    @DatabaseField(columnName = "presenterOrganization")
    var org: String? = null
    @DatabaseField(columnName = "presenterPhotoFileName")
    var photo: String? = null
    @DatabaseField(columnName = "presenterPhotoUrl")
    var photoUrl: String? = null
    @DatabaseField(columnName = "pinterest")
    var pint: String? = null
    @DatabaseField(columnName = "presenterPosition")
    var pos: String? = null
    @DatabaseField(columnName = "presenterPrefix")
    var pre: String? = null
    @DatabaseField(columnName = "state")
    var state: String? = null
    @DatabaseField(columnName = "presenterSuffix")
    var suff: String? = null

    /** A string containing the user's twitter handle. */
    @DatabaseField(columnName = "twitterHandler")
    var twithand: String? = null

    @DatabaseField(columnName = "twitter")
    var twitter: String? = null
    @DatabaseField(columnName = "username")
    var username: String? = null
    @DatabaseField(columnName = "web")
    var web: String? = null
    @DatabaseField(columnName = "web2")
    var web2: String? = null
    @DatabaseField(columnName = "youtube")
    var youtube: String? = null

    /**
     * The column cannot be null, and the XML never sets this field, so PosterPresenterDao.saveAll
     * must stamp it from the conference before each insert. deleteMissing also filters on it, so a
     * delete only reaches one client's rows.
     */
    @DatabaseField(columnName = "appClientID", canBeNull = false)
    var appClientID: String? = null

    /**
     * Set and filtered the same way as appClientID, which ties each row to one event.
     */
    @DatabaseField(columnName = "appEventID", canBeNull = false)
    var appEventID: String? = null

    @DatabaseField(columnName = "socialEmail")
    var email: String? = null

    @DatabaseField(columnName = "presenterBiography")
    var bio: String? = null
}
