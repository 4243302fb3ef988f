/*
 * An expandable, Parcelable node with a title and a category, such as 本人, that starts collapsed.
 * Parceling keeps only title, classity and isHaveChild; childNode is not written, so an unparceled
 * copy gets a new empty child list and starts collapsed.
 */
package com.welrevex.mvi.ui.adapter.node

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class StatNode(
    // 标题
    val title: String,
    // 类型 - 例如: 本人
    val classity: String,
    // 是否还有子Item
    var isHaveChild: Boolean = false,
    // 子Item集合
    override var childNode: MutableList<BaseNode>? = mutableListOf(),
) : BaseExpandNode(), Parcelable {

    init {
        this.isExpanded = false
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing either order mixes up
     * title and classity. Any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(classity)
        // Booleans go out as one byte, 1 or 0, and are read back by the parcel constructor.
        parcel.writeByte(if (isHaveChild) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android unparceling hook: it builds nodes through the parcel constructor and makes
     * arrays of nulls.
     */
    companion object CREATOR : Parcelable.Creator<StatNode> {
        override fun createFromParcel(parcel: Parcel): StatNode {
            return StatNode(parcel)
        }

        override fun newArray(size: Int): Array<StatNode?> {
            return arrayOfNulls(size)
        }
    }

}
