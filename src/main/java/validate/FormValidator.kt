package validate

import net.welrevex.zhlf.model.bean.CheckObj

/** Records a rule's outcome on a form check: whether it passed, the field it concerns and the message. */
object FormValidator {
    @JvmStatic
    fun setResult(obj: CheckObj, pass: Boolean, viewCode: String, message: String) {
        obj.isPass = pass
        obj.viewCode = viewCode
        obj.viewName = ""
        obj.message = message
    }
}
