/*
 * An expandable, Parcelable node for a class unit, identified by code and name, that starts
 * collapsed. Only the two strings are parceled, so a restored node has an empty child list.
 */
package com.welrevex.mvi.ui.adapter.node

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 上课单位
 */
class UnitNode(val unitCode: String, val unitName: String,
               override var childNode: MutableList<BaseNode>? = mutableListOf()) : BaseExpandNode(), Parcelable {

    init {
        this.isExpanded = false
    }

    /**
     * Must read unitCode and then unitName, the same order writeToParcel uses; childNode falls
     * back to its empty default.
     */
    constructor(parcel:
                Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString()) {

    }

    /**
     * Children and expanded state are not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(unitCode)
        dest.writeString(unitName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnitNode> {
        override fun createFromParcel(parcel: Parcel): UnitNode {
            return UnitNode(parcel)
        }

        override fun newArray(size: Int): Array<UnitNode?> {
            return arrayOfNulls(size)
        }
    }

}
