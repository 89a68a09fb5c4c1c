package com.elreto.appfactory.radioone.data.station

import com.elreto.appfactory.radioone.model.Tag

class StationRepoFetchTagsSpecialInlinedSortedByClosure3x1<T> : Comparator<T> {
    override fun compare(t1: T, t2: T): Int {
        return compareValues((t1 as Tag).name, (t2 as Tag).name)
    }
}
