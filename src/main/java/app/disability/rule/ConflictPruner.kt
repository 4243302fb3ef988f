/*
 * Removes every key of a '|'-separated group from map except cur, but only when cur belongs to
 * that group.
 */
package app.disability.rule

/**
 * 互斥代码剪枝：同组中已选 cur 时移除组内其他代码
 */
object ConflictPruner {
    @JvmStatic
    fun pruneExclusive(codes: String, map: HashMap<String, String>, cur: String) {
        val l = codes.split("|")
        for (s in l) {
            if (map.containsKey(s) && s != cur && l.contains(cur)) {
                map.remove(s)
            }
        }
    }
}
