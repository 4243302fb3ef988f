/*
 * Describes one data item for a view: the property code, its label, its type, how its value is
 * taken, and its option and group settings. Each secondary constructor fills a different subset of
 * fields according to its argument count, and the rest keep their defaults. ViewData travels
 * between components as a Parcelable; the parcel constructor and writeToParcel share one fixed
 * field order, with icon first and required last.
 */
package com.welrevex.mvi.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 视图数据
 */
class ViewData() : Parcelable {

    var code = ""           // 代码，对应 每一项数据的属性名称
    var name = ""           // 名称，文本项显示的标签
    /**
     * No constructor sets icon, so it stays 0 unless it is assigned directly or read back from a
     * parcel.
     */
    var icon = 0            // icon，文本项的icon，默认为0
    var type: String? = null      // 类型
    var valType: String? = null   // 取值类型
    var valCondition: String? = null // 取值条件
    var grp: String? = null       // 文本项在一组中 grp
    var dictType: String? = null  // 文本项选项类型
    /**
     * isCond is set only by the 11-argument constructor or by a parcel.
     */
    var isCond = false       // 是选项类型时，是否有条件显示
    var unitScope: String? = null // 单位范围
    var selName: String? = null   //  选择项名称
    var selValue: String? = null  // 选择项值
    /**
     * No constructor sets required, so it stays false unless it is assigned or restored from a
     * parcel.
     */
    var required = false     // 数据项目必填

    // 构造
    constructor(
        code: String,
        name: String,
        type: String,
        dictType: String,
    ) : this() {
        this.code = code;
        this.name = name;
        this.type = type;
        this.dictType = dictType;
    }

    /**
     * Arguments are positional, and the order differs between overloads. The 5-argument form puts
     * grp before dictType, and the 8-argument form puts dictType before valType, so a caller has
     * to match the exact overload.
     */
    constructor(code: String, name: String, type: String, dictType: String, selName: String, selValue: String) : this(){
        this.code = code;
        this.name = name;
        this.type = type;
        this.dictType = dictType;
        this.selName = selName;
        this.selValue = selValue;
    }

    // 构造
    constructor(
        code: String,
        name: String,
        type: String,
        grp: String,
        dictType: String,
    ) : this() {
        this.code = code;
        this.name = name;
        this.type = type;
        this.grp = grp;
        this.dictType = dictType;
    }

    // 构造
    constructor(
        code: String,
        name: String,
        type: String,
        dictType: String,
        valType: String,
        valCondition: String,
        selName: String,
        selValue: String,
    ) : this() {
        this.code = code;
        this.name = name;
        this.type = type;
        this.dictType = dictType;
        this.valType = valType;
        this.valCondition = valCondition;
        this.selName = selName;
        this.selValue = selValue;
    }

    // 构造
    constructor(
        code: String,
        name: String,
        type: String,
        valType: String,
        valCondition: String,
        grp: String,
        dictType: String,
        isCond: Boolean,
        unitScope: String,
        selName: String,
        selValue: String
    ) : this() {
        this.code = code;
        this.name = name;
        this.type = type;
        this.valType = valType;
        this.valCondition = valCondition;
        this.grp = grp;
        this.dictType = dictType;
        this.isCond = isCond;
        this.unitScope = unitScope;
        this.selName = selName;
        this.selValue = selValue;
    }

    //构造方法  反序列化过程，必须实现这个构造
    constructor(parcel: Parcel):this(){
      icon = parcel.readInt();
      code = parcel.readString() ?:"null";
      name = parcel.readString() ?:"null";
      type = parcel.readString();
      valType = parcel.readString();
      valCondition = parcel.readString();
      grp = parcel.readString();
      dictType = parcel.readString();
      // Booleans are stored as one byte, 1 or 0, and any nonzero byte reads back as true.
      isCond = parcel.readByte() != 0.toByte();
      unitScope = parcel.readString();
      selName = parcel.readString();
      selValue = parcel.readString();
      required = parcel.readByte() != 0.toByte();
    }

    //描述这个包含文件描述的类型，几乎大部分类型不包含file descriptors
    override fun describeContents(): Int {
        return 0;
    }

    //writeToParcel(必须重写)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order is the only link to the parcel constructor. A new field must be written
        // and read at the same position in both places, or every later field will be decoded from
        // the wrong bytes.
        parcel.writeInt(icon);
        parcel.writeString(code);
        parcel.writeString(name);
        parcel.writeString(type);
        parcel.writeString(valType);
        parcel.writeString(valCondition);
        parcel.writeString(grp);
        parcel.writeString(dictType);
        parcel.writeByte(if (isCond) 1 else 0)
        parcel.writeString(unitScope);
        parcel.writeString(selName);
        parcel.writeString(selValue);
        parcel.writeByte(if (required) 1 else 0)
    }

    /*静态伴生对象，可以理解为类似于java中的static变量和函数，相当于java的内部类
   * 伴生者对象的实现类，必须实现 Parcelable.Creator 接口
   * 这个对象的名称，必须是：CREATOR
   * 该对象主要用来反序列化我们的类
   * */
    companion object CREATOR : Parcelable.Creator<ViewData> {
        //createFromParcel(必须重写)
        //createFromParcel的作用，主要是初始化构造和读取序列化的属性
        //读取的顺序，必须和writeToParcel的字段顺序一模一样
        override fun createFromParcel(parcel: Parcel): ViewData {
            // Delegates to the parcel constructor, which restores every field, including icon and
            // required, that the other constructors leave at their defaults.
            return ViewData(parcel)
        }

        //newArray(必须重写)
        //主要是用来做数组的初始化
        override fun newArray(size: Int): Array<ViewData?> {
            // Returns an array of the requested size with every slot null; Android fills the slots
            // when it reads a list of ViewData.
            return arrayOfNulls(size)
        }
    }
}
