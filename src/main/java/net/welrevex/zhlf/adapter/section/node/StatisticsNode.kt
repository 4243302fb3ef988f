/*
 * Leaf node with a title, classity and level that can travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package net.welrevex.zhlf.adapter.section.node

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.node.BaseNode

class StatisticsNode(
        var title: String?,
        var classity: String?,
        var level: Int?
) : BaseNode(), Parcelable {
    /**
     * Reads title, classity and level back in the same order that writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(classity)
        // A null level is written as 5, so after a round trip it reads back as 5 instead of null.
        parcel.writeInt(level ?: 5)
    }

    override fun describeContents(): Int {
        return 0
    }

    override val childNode: MutableList<BaseNode>?
        get() = null

    /**
     * CREATOR is the name Android looks up to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<StatisticsNode> {
        override fun createFromParcel(parcel: Parcel): StatisticsNode {
            return StatisticsNode(parcel)
        }

        override fun newArray(size: Int): Array<StatisticsNode?> {
            return arrayOfNulls(size)
        }
    }


}
