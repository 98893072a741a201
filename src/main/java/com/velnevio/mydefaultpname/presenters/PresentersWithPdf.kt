/*
 * Pairs a presenter list with PDF schedules keyed by string.
 */
package com.velnevio.mydefaultpname.presenters

import com.velnevio.mydefaultpname.schedules.PdfSchedule

data class PresentersWithPdf(val presenterDataList: List<PresenterData>, val pdf: Map<String, PdfSchedule>)
