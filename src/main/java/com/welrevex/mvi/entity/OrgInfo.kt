/*
 * Holds one organization record that Gson fills from JSON using the key names in the
 * SerializedName annotations, and that Android can pass between components as a Parcelable. Every
 * field is a nullable, mutable String except createTime, which is a Date. writeToParcel flattens
 * the record into a Parcel, and CREATOR rebuilds it through the secondary constructor, which must
 * read values in the same positional order in which they were written. The date field is not
 * carried, so a record rebuilt from a parcel always has createTime set to null.
 */
package com.welrevex.mvi.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property defaults to null, so Gson or a caller can build an instance with any subset of
 * values. As a data class, its equals, hashCode, copy and toString cover all thirty properties,
 * including createTime, so an original and its parcel round-trip copy compare unequal whenever
 * createTime was set.
 */
data class OrgInfo(
        @SerializedName("InsID")
        var insID: String?=null,
        @SerializedName("SerUnitCode")
        var serUnitCode: String?=null,
        @SerializedName("OrgName")
        var orgName: String?=null,
        @SerializedName("OrgCode")
        var orgCode: String?=null,
        @SerializedName("CoopUnit")
        var coopUnit: String?=null,
        @SerializedName("DepartMent")
        var departMent: String?=null,
        @SerializedName("OrgScale")
        var orgScale: String?=null,
        @SerializedName("OrgSize")
        var orgSize: String?=null,
        @SerializedName("RegWay")
        var regWay: String?=null,
        @SerializedName("Level")
        var level: String?=null,
        @SerializedName("CompanyUnit")
        var companyUnit: String?=null,
        @SerializedName("FundSource")
        var fundSource: String?=null,
        @SerializedName("ContacterName")
        var contacterName: String?=null,
        @SerializedName("ContacterPhone")
        var contacterPhone: String?=null,
        @SerializedName("AddressUnitCode")
        var addressUnitCode: String?=null,
        @SerializedName("Address")
        var address: String?=null,
        @SerializedName("ChanQuan")
        var chanQuan: String?=null,
        @SerializedName("Register")
        var register: String?=null,
        @SerializedName("FillTime")
        var fillTime: String?=null,
        @SerializedName("Remark")
        var remark: String?=null,
        @SerializedName("IsPartyBuild")
        var isPartyBuild: String?=null,
        @SerializedName("PartyMember")
        var partyMember: String?=null,
        @SerializedName("PartyOrg")
        var partyOrg: String?=null,
        @SerializedName("Brief")
        var brief: String?=null,
        @SerializedName("SerType")
        var serType: String?=null,
        @SerializedName("UnitCode")
        var unitCode: String?=null,
        @SerializedName("CreateTime")
        var createTime: Date?=null,
        @SerializedName("DeleteFlag")
        var deleteFlag: String?=null,
        @SerializedName("AssociationID")
        var associationID: String?=null,
        @SerializedName("OrgUserID")
        var orgUserID: String?=null
)
:Parcelable {
    // Reads strings strictly by position: the first twenty-six values fill insID through unitCode,
    // and the last three fill deleteFlag, associationID and orgUserID. Reading in any other order,
    // or adding a field on one side only, shifts every later value into the wrong property.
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
            // createTime is not written to the parcel
            null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    ) {
    }

    // Writes twenty-nine strings, one per String property in declaration order, and skips
    // createTime so the sequence lines up with the secondary constructor. Null properties are
    // written as null strings, which the reading side gets back as null.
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
        parcel.writeString(deleteFlag)
        parcel.writeString(associationID)
        parcel.writeString(orgUserID)
    }

    // Returns zero because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so the Android framework finds the static field it looks up to rebuild OrgInfo
    // objects from a Parcel.
    companion object CREATOR : Parcelable.Creator<OrgInfo> {
        override fun createFromParcel(parcel: Parcel): OrgInfo {
            return OrgInfo(parcel)
        }

        /**
         * Supplies an array of the requested size with every slot null, for the framework to fill
         * when it unparcels arrays of OrgInfo.
         */
        override fun newArray(size: Int): Array<OrgInfo?> {
            return arrayOfNulls(size)
        }
    }
}
