package app.disability.rule

import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * Evaluates simple show/hide rules between survey codes and manages the
 * set of **shownCodes** so the UI can conditionally display questions.
 *
 * Usage:
 * ```
 * val vis = CodeVisibility(surveyCodeMap, shownCodesSet)
 * vis.applyChanges(pendingMap, visible = true)
 * vis.applyRules()
 * ```
 */
class CodeVisibility(
    val codeMap: HashMap<String, String>,
    shownCodes: LinkedHashSet<String>?
) {
    var shownCodes: MutableSet<String>? = shownCodes

    val pendingChanges = linkedMapOf<String, String>()

    /**
     * Apply a batch of code changes (add or remove), then clear the batch.
     *
     * @param map       Codes to add to or remove from [shownCodes]; hidden codes are also removed from [codeMap].
     * @param visible   `true` to show (add codes), `false` to hide (remove codes).
     */
    fun applyChanges(map: LinkedHashMap<String, String>, visible: Boolean) {
        val shown = shownCodes
        // With no shownCodes set, hiding still prunes codeMap.
        if (shown != null) {
            if (visible) {
                shown.addAll(map.keys)
            } else {
                shown.removeAll(map.keys)
            }
        }
        if (!visible) {
            for (key in map.keys) {
                // Hidden codes lose their codeMap entries, so their answers no longer trigger
                // rules; showing never restores them.
                codeMap.remove(key)
            }
        }
        // This clears the caller's map, which is why show and hide can reuse pendingChanges and
        // always start from an empty batch.
        map.clear()
    }

    /**
     * Re-evaluate all show/hide rules against the current [codeMap].
     *
     * Rules (codes are hidden when the condition does not hold):
     * - 1BBA present → show 1BCA & 1BCB
     * - 1BCA present → show 1BDA, 1BDB, 1BDC, 1BEA, 1BEB
     * - 1BCB present → show 1BFA, 1BFB, 1BFC, 1BGA, 1BGB
     * - 1DBA present → show 1DCAA…1DCDC
     * - 1DBB present → show 1DDA, 1DDB, 1DDC
     */
    fun applyRules() {
        // Order matters: hiding a code also removes it from codeMap, so hiding 1BCA here makes the
        // next rule's check fail and hides its children in the same pass. A parent rule must stay
        // above its children.
        if (hasAnyCode("1BBA")) show("1BCA|1BCB") else hide("1BCA|1BCB")
        if (hasAnyCode("1BCA")) show("1BDA|1BDB|1BDC|1BEA|1BEB") else hide("1BDA|1BDB|1BDC|1BEA|1BEB")
        if (hasAnyCode("1BCB")) show("1BFA|1BFB|1BFC|1BGA|1BGB") else hide("1BFA|1BFB|1BFC|1BGA|1BGB")
        if (hasAnyCode("1DBA")) show("1DCAA|1DCAB|1DCAC|1DCBA|1DCBB|1DCBC|1DCCA|1DCCB|1DCCC|1DCDA|1DCDB|1DCDC") else hide("1DCAA|1DCAB|1DCAC|1DCBA|1DCBB|1DCBC|1DCCA|1DCCB|1DCCC|1DCDA|1DCDB|1DCDC")
        if (hasAnyCode("1DBB")) show("1DDA|1DDB|1DDC") else hide("1DDA|1DDB|1DDC")
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    /** Returns `true` if any of the pipe-separated [key] variants exists in [codeMap]. */
    fun hasAnyCode(key: String): Boolean =
        key.split("|").any { codeMap.containsKey(it) }

    /** Hide the pipe-separated [keys] (removal from shownCodes + codeMap). */
    fun hide(keys: String) {
        // Only keys are used; the empty values are never read.
        for (k in keys.split("|")) pendingChanges[k] = ""
        applyChanges(pendingChanges, false)
    }

    /** Show the pipe-separated [keys] (addition to shownCodes). */
    fun show(keys: String) {
        for (k in keys.split("|")) pendingChanges[k] = ""
        applyChanges(pendingChanges, true)
    }
}
