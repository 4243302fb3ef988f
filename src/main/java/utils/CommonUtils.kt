package utils

import com.welrevex.mvi.ext.maskIdNum
import net.welrevex.zhlf.model.bean.User
import net.welrevex.zhlf.model.daobean.Dict
import util.UserSession

/** The signed-in user and code tables as the aid forms read them. */
object CommonUtils {
    @JvmStatic
    fun getUser(): User? = UserSession.getUser()

    @JvmStatic
    fun getMobileVerCode(): Int = UserSession.getMobileVerCode()

    /** An ID number with its middle hidden. */
    @JvmStatic
    fun formatIdNum(identNum: String?): String = maskIdNum(identNum)

    /** Age in years from an ID number, as text. */
    @JvmStatic
    fun getAge(identNum: String?): String = UserSession.getAge(identNum).toString()

    @JvmStatic
    fun getDictList(dataType: String): List<Dict> = UserSession.getDictsByType(dataType)

    /** The name of a code in the dictionary of dataType; "" when unknown. */
    @JvmStatic
    fun getDictName(dataType: String, value: String?): String =
        getDictList(dataType).firstOrNull { it.dataValue == value }?.dataName ?: ""
}
