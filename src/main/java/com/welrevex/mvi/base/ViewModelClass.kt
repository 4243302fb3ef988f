package com.welrevex.mvi.base

import androidx.lifecycle.ViewModel
import com.welrevex.mvi.http.CommonViewModel
import java.lang.reflect.ParameterizedType

/** The class given for VM where cls extends base; CommonViewModel when it is not a plain class. */
@Suppress("UNCHECKED_CAST")
internal fun viewModelClass(cls: Class<*>, base: Class<*>): Class<ViewModel> {
    var type: Class<*>? = cls
    while (type != null) {
        val sup = type.genericSuperclass
        if (sup is ParameterizedType && sup.rawType == base) {
            return sup.actualTypeArguments[0] as? Class<ViewModel> ?: break
        }
        type = type.superclass
    }
    return CommonViewModel::class.java as Class<ViewModel>
}
