/*
 * When cur is listed in the '|'-separated codes, deletes the group's other keys from map and
 * leaves cur itself.
 */
package app.disability.rule

/**
 * 互斥指标剪枝：同组中已选 cur 时移除组内其他代码
 */
object ExclusionPruner {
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
