// Stand-in for ViewBindingKTX (com.dylanc.viewbinding, JitPack only): finds the binding class in the generic supertypes and inflates it.
package com.dylanc.viewbinding.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

internal object ViewBindingUtil {
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflate(owner: Any, inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): VB {
        var clazz: Class<*>? = owner.javaClass
        while (clazz != null) {
            val type = clazz.genericSuperclass
            if (type is ParameterizedType) {
                for (arg in type.actualTypeArguments) {
                    if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) {
                        return if (parent == null && !attach) {
                            arg.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB
                        } else {
                            arg.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                                .invoke(null, inflater, parent, attach) as VB
                        }
                    }
                }
            }
            clazz = clazz.superclass
        }
        throw IllegalArgumentException("There is no generic of ViewBinding.")
    }
}
