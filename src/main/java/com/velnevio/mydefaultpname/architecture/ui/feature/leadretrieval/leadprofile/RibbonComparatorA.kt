package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadprofile

import com.velnevio.mydefaultpname.config.ribbons.RibbonItem

/** Orders the first ribbon group by its configured order, then id. */
open class RibbonComparatorA : Comparator<RibbonItem> {
    override fun compare(a: RibbonItem, b: RibbonItem) = compareValuesBy(a, b, { it.order }, { it.id })
}

/** Orders the second ribbon group, as the first. */
class RibbonComparatorB : RibbonComparatorA()

/** Orders the third ribbon group, as the first. */
class RibbonComparatorC : RibbonComparatorA()
