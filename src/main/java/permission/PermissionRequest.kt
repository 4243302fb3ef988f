package permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import io.reactivex.subjects.PublishSubject
import permissions.Permission

/**
 * Asks for runtime permissions through the config's GPermissionFragment. addPermission (pairs of
 * permission and its label) starts the request; when every answer is in, onSuccess runs if all
 * were granted (or, without grantAll, if any was), else onFailure with the labels refused.
 */
class PermissionRequest {
    var permissionConfig: PermissionConfig = PermissionConfig()
    var activity: Activity? = null
    var grantAll = false
    var onSuccess: () -> Unit = {}
    var onFailure: (List<String>) -> Unit = {}

    fun addPermission(vararg permissions: Pair<String, String>) {
        val activity = activity ?: return
        val labels = LinkedHashMap<String, String>()
        permissions.forEach { labels.putIfAbsent(it.first, it.second) }
        val missing = labels.keys.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onSuccess()
            return
        }
        val fragment = permissionConfig.fragment ?: return
        val answers = ArrayList<Permission>()
        missing.forEach { name ->
            val subject = PublishSubject.create<Permission>()
            fragment.pendingRequests[name] = subject
            subject.subscribe { answer ->
                answers.add(answer)
                if (answers.size == missing.size) finish(answers, labels)
            }
        }
        fragment.requestPermissions(missing.toTypedArray(), 31)
    }

    private fun finish(answers: List<Permission>, labels: Map<String, String>) {
        val refused = answers.filter { !it.granted }.map { labels[it.name] ?: it.name }
        val granted = if (grantAll) refused.isEmpty() else refused.size < answers.size
        if (granted) onSuccess() else onFailure(refused)
    }
}
