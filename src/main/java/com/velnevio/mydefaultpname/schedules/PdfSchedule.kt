package com.velnevio.mydefaultpname.schedules

/** A schedule's PDF, as PresentersWithPdf pairs it with presenters (a type only). */
class PdfSchedule
