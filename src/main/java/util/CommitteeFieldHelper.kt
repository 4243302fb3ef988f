package util

/**
 * Reads and writes a record's field by its name (the code of a form row), through the record's
 * getter and setter of that name; values are text.
 */
object CommitteeFieldHelper {

    private fun accessor(prefix: String, name: String) = prefix + name.substring(0, 1).uppercase() + name.substring(1)

    /** The field's text; empty when the record has no such field or it is null. */
    @JvmStatic
    fun getValue(name: String?, record: Any?): String {
        if (name.isNullOrEmpty() || record == null) return ""
        return try {
            record.javaClass.getMethod(accessor("get", name)).invoke(record)?.toString() ?: ""
        } catch (e: NoSuchMethodException) {
            ""
        }
    }

    @JvmStatic
    fun getFieldValue(name: String?, record: Any?): String = getValue(name, record)

    @JvmStatic
    fun resolveValue(name: String?, record: Any?): String = getValue(name, record)

    /** Sets the field from text; a record without such a field is left as it is. */
    @JvmStatic
    fun setValue(name: String?, value: String?, record: Any?) {
        if (name.isNullOrEmpty() || record == null) return
        record.javaClass.methods.firstOrNull { it.name == accessor("set", name) && it.parameterTypes.size == 1 }?.let { m ->
            val arg: Any? = when (m.parameterTypes[0]) {
                java.lang.Integer::class.java, Integer.TYPE -> value?.toIntOrNull()
                java.lang.Long::class.java, java.lang.Long.TYPE -> value?.toLongOrNull()
                java.lang.Double::class.java, java.lang.Double.TYPE -> value?.toDoubleOrNull()
                java.lang.Boolean::class.java, java.lang.Boolean.TYPE -> value?.toBoolean()
                else -> value
            }
            if (arg != null || !m.parameterTypes[0].isPrimitive) m.invoke(record, arg)
        }
    }

    @JvmStatic
    fun setFieldValue(name: String?, value: String?, record: Any?) = setValue(name, value, record)
}
