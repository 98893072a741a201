package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import com.velnevio.mydefaultpname.config.ribbons.RibbonItem

/** Orders a ribbon group by its configured order, then id. */
class RibbonOrderComparator : Comparator<RibbonItem> {
    override fun compare(a: RibbonItem, b: RibbonItem) = compareValuesBy(a, b, { it.order }, { it.id })
}
