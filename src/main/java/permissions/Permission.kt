package permissions

/** The answer to one runtime permission request, as GPermissionFragment hands it to its waiting subject. */
data class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean
)
