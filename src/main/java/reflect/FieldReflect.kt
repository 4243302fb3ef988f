package reflect

/**
 * The named field of the object (declared in its class or a superclass) as text; "" when it is
 * missing or null.
 */
fun getFieldString(obj: Any?, name: String?): String {
    if (obj == null || name.isNullOrEmpty()) return ""
    var clazz: Class<*>? = obj.javaClass
    while (clazz != null) {
        try {
            val field = clazz.getDeclaredField(name)
            field.isAccessible = true
            return field.get(obj)?.toString() ?: ""
        } catch (e: NoSuchFieldException) {
            clazz = clazz.superclass
        }
    }
    return ""
}
