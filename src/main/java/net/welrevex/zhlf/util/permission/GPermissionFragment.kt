/*
 * Headless fragment that takes Android runtime-permission results and hands each to a waiting
 * RxJava subject. obtain returns the single instance found under the class name tag, adding it if
 * absent. Callers place a PublishSubject in pendingRequests keyed by permission name; the result
 * handler, for request code 31 only, emits one Permission per name, completes that subject and
 * drops its entry.
 */
package net.welrevex.zhlf.util.permission

import android.content.pm.PackageManager
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import io.reactivex.subjects.PublishSubject

import java.util.LinkedHashMap

import permissions.Permission

class GPermissionFragment : Fragment() {
    companion object {
        fun obtain(m: FragmentManager): GPermissionFragment {
            var fragment = m.findFragmentByTag(GPermissionFragment::class.java.name)
            if (fragment == null) {
                fragment = GPermissionFragment()
                // commitNow attaches the fragment at once, so the returned instance is already
                // added and a later obtain finds it by tag.
                m.beginTransaction().add(fragment, GPermissionFragment::class.java.name).commitNow()
            }
            return fragment as GPermissionFragment
        }
    }

    val pendingRequests: MutableMap<String, PublishSubject<Permission>> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so pendingRequests, alive across configuration changes while
        // the system dialog is open.
        retainInstance = true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only answer the request code used by this fragment
        if (31 != requestCode) {
            return
        }
        val length = permissions.size

        for (i in 0 until length) {
            val subject = pendingRequests[permissions[i]]
                ?: return

            pendingRequests.remove(permissions[i])
            val granted = grantResults[i] == PackageManager.PERMISSION_GRANTED
            subject.onNext(
                Permission(
                    permissions[i],
                    granted,
                    shouldShowRequestPermissionRationale(permissions[i])
                )
            )
            // Completing the subject ends the stream, so each subscriber gets exactly one
            // Permission for this request.
            subject.onComplete()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
