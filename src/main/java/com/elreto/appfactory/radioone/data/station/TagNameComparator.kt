package com.elreto.appfactory.radioone.data.station

import com.elreto.appfactory.radioone.model.Tag

class TagNameComparator : Comparator<Tag> {
    override fun compare(t1: Tag, t2: Tag): Int {
        return compareValues(t1.name, t2.name)
    }
}
