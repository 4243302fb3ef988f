/*
 * Holds one organization record that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. Each property is mapped to a fixed JSON key and defaults to null, so
 * a key absent from the JSON leaves its property null. writeToParcel writes the string fields one
 * after another, and the Parcel constructor, reached through CREATOR.createFromParcel, reads them
 * back by position. The two lists must therefore keep the same field sequence.
 */
package net.welrevex.zhlf.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class OrgInfo(
        @SerializedName("InsID")                var insID:String? = null,
        @SerializedName("SerUnitCode")          var serUnitCode:String? = null,
        @SerializedName("OrgName")              var orgName:String? = null,
        @SerializedName("OrgCode")              var orgCode:String? = null,
        @SerializedName("CoopUnit")             var coopUnit:String? = null,
        @SerializedName("DepartMent")           var departMent:String? = null,
        @SerializedName("OrgScale")             var orgScale:String? = null,
        @SerializedName("OrgSize")              var orgSize:String? = null,
        @SerializedName("RegWay")               var regWay:String? = null,
        @SerializedName("Level")                var level:String? = null,
        @SerializedName("CompanyUnit")          var companyUnit:String? = null,
        @SerializedName("FundSource")           var fundSource:String? = null,
        @SerializedName("ContacterName")        var contacterName:String? = null,
        @SerializedName("ContacterPhone")       var contacterPhone:String? = null,
        @SerializedName("AddressUnitCode")      var addressUnitCode:String? = null,
        @SerializedName("Address")              var address:String? = null,
        @SerializedName("ChanQuan")             var chanQuan:String? = null,
        @SerializedName("Register")             var register:String? = null,
        @SerializedName("FillTime")             var fillTime:String? = null,
        @SerializedName("Remark")               var remark:String? = null,
        @SerializedName("IsPartyBuild")         var isPartyBuild:String? = null,
        @SerializedName("PartyMember")          var partyMember:String? = null,
        @SerializedName("PartyOrg")             var partyOrg:String? = null,
        @SerializedName("Brief")                var brief:String? = null,
        @SerializedName("SerType")              var serType:String? = null,
        @SerializedName("UnitCode")             var unitCode:String? = null,
        @SerializedName("CreateTime")           var createTime: Date? = null,
        @SerializedName("DeleteFlag")           var deleteFlag:String? = null,
        @SerializedName("AssociationID")        var associationID:String? = null,
        @SerializedName("OrgUserID")     var orgUserID:String? = null
): Parcelable {

    // Parcel keeps no field names, so each readString returns whatever string or null sits at the
    // next position. A field written null by writeString comes back null. Adding a property means
    // inserting its read here at the same index as its write in writeToParcel, because a shift
    // moves every later value into the wrong property.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            TODO("createTime")!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    // The flags argument is not consulted. The write order here is the contract that the Parcel
    // constructor's read order must match, entry for entry.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(insID)
        parcel.writeString(serUnitCode)
        parcel.writeString(orgName)
        parcel.writeString(orgCode)
        parcel.writeString(coopUnit)
        parcel.writeString(departMent)
        parcel.writeString(orgScale)
        parcel.writeString(orgSize)
        parcel.writeString(regWay)
        parcel.writeString(level)
        parcel.writeString(companyUnit)
        parcel.writeString(fundSource)
        parcel.writeString(contacterName)
        parcel.writeString(contacterPhone)
        parcel.writeString(addressUnitCode)
        parcel.writeString(address)
        parcel.writeString(chanQuan)
        parcel.writeString(register)
        parcel.writeString(fillTime)
        parcel.writeString(remark)
        parcel.writeString(isPartyBuild)
        parcel.writeString(partyMember)
        parcel.writeString(partyOrg)
        parcel.writeString(brief)
        parcel.writeString(serType)
        parcel.writeString(unitCode)
        // createTime is not written to the parcel
        parcel.writeString(deleteFlag)
        parcel.writeString(associationID)
        parcel.writeString(orgUserID)
    }

    // Returning 0 declares that the parcel content carries no file descriptors, which holds
    // because only strings are written.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR turns it into the static field that the Android Parcelable
    // framework looks up by that exact name when rebuilding an OrgInfo.
    companion object CREATOR : Parcelable.Creator<OrgInfo> {
        override fun createFromParcel(parcel: Parcel): OrgInfo {
            return OrgInfo(parcel)
        }

        /**
         * Parcel uses this to size typed arrays before filling them. Each slot starts as null, and
         * a size of 0 yields an empty array.
         */
        override fun newArray(size: Int): Array<OrgInfo?> {
            return arrayOfNulls(size)
        }
    }
}
