package permission

import net.welrevex.zhlf.util.permission.GPermissionFragment

/** Where a PermissionRequest asks: the headless fragment that receives the answers. */
class PermissionConfig {
    var fragment: GPermissionFragment? = null
}
