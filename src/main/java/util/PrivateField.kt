package util

/**
 * Sets the field named [name] of [target] to [value] (an audit row writes its code's field of the
 * application); a name the class does not declare changes nothing. A typed text is set into an Int field as its number.
 */
fun setPrivateField(name: String, value: Any?, target: Any) {
    val field = target.javaClass.declaredFields.firstOrNull { it.name == name } ?: return
    field.isAccessible = true
    field.set(target, if (value is String && (field.type == Int::class.javaObjectType || field.type == Int::class.javaPrimitiveType)) value.toIntOrNull() else value)
}
