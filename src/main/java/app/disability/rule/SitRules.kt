/*
 * Removes from sitMap the other members of every fixed group that contains code, so one choice per
 * group remains. Groups that do not contain code are left untouched.
 */
package app.disability.rule

/**
 * sitMap 中各组代码的互斥剪枝规则
 */
object SitRules {
    @JvmStatic
    fun pruneExclusive(codes: String, map: HashMap<String, String>, cur: String) {
        val l = codes.split("|")
        for (s in l) {
            if (map.containsKey(s) && s != cur && l.contains(cur)) {
                map.remove(s)
            }
        }
    }

    @JvmStatic
    fun applySitRules(code: String, sitMap: HashMap<String, String>) {
        pruneExclusive("1BA|1BB|1BC|1BD|1BE|1BF|1BG", sitMap, code)
        pruneExclusive("1EA|1EB|1EC", sitMap, code)
        pruneExclusive("1FBA|1FBB|1FBC|1FBD|1FCA|1FCB|1FCC|1FCD|1FD|1FEA|1FEB|1FEC|1FED", sitMap, code)
        pruneExclusive("1GBA|1GBB|1GBC|1GBD|1GBE|1GBF|1GBG", sitMap, code)
        pruneExclusive("1GCB|1GCC|1GCD|1GCE", sitMap, code)
        pruneExclusive("1GDA|1GDB", sitMap, code)
        pruneExclusive("1LBA|1LBB|1LBC|1LBD|1LBE", sitMap, code)
        pruneExclusive("1JA|1JB", sitMap, code)
        pruneExclusive("1JC|1JD", sitMap, code)
        pruneExclusive("1MAA|1MAB|1MAC|1MAD", sitMap, code)
    }
}
