/*
 * Shared click listener whose type chooses both the action and how the untyped target, extra and
 * data are cast. Types 1 and 2 open a detail screen for a ViewData item, 3 selects a node in a
 * unit tree, 0 downloads an update package, and any other value opens the DisSit detail screen.
 * Each branch casts its arguments unchecked, so if type does not match the objects passed in, the
 * click throws ClassCastException. The download branch deletes any old file, streams the new one
 * with progress shown through the dialog binding, and ties the subscription to the activity
 * lifecycle.
 */
package com.welrevex.mvi.ui.activity

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.welrevex.mvi.databinding.DialogUpdateBinding
import com.welrevex.mvi.entity.Version
import com.welrevex.mvi.entity.ViewData
import com.welrevex.mvi.ext.FileUriResolver
import com.welrevex.mvi.ui.activity.org.OrgSitFragment
import com.welrevex.mvi.ui.activity.org.OrgSitOneActivity
import com.welrevex.mvi.ui.activity.ppc.PpcSitFragment
import com.welrevex.mvi.ui.activity.ppc.PpcSitOneActivity
import com.welrevex.mvi.ui.activity.staff.DisSitOneActivity
import com.welrevex.mvi.ui.adapter.UnitTreeAdapter
import com.welrevex.mvi.ui.adapter.UnitTreeNodeProvider
import com.welrevex.mvi.ui.adapter.node.UnitNode
import com.welrevex.mvi.ui.fragment.DisSitFragment
import com.welrevex.mvi.util.DownloadFileTarget
import com.rxjava.rxlife.LifecycleScope
import com.rxjava.rxlife.ObservableLife
import app.config.AppConfig
import rxhttp.wrapper.callback.FileOutputStreamFactory
import app.adapterlistener.MultiTaskHandler
import rxhttp.HttpClientHolder
import java.util.Date

class MultiActionClickListener(
    private val target: Any?,
    private val extra: Any?,
    private val type: Int,
    private val data: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // Forwards the fragment's disBase argument with the item's name and code.
            // requireArguments throws if the fragment was given no arguments.
            1 -> {
                val tgt = target as OrgSitFragment
                val holder = extra as BaseDataBindingHolder<*>
                val item = data as ViewData
                holder.adapterPosition
                val context = tgt.requireActivity()
                val disBase = tgt.requireArguments().getParcelable<android.os.Parcelable>("disBase")
                val name = item.name
                val code = item.code
                val intent = Intent(context, OrgSitOneActivity::class.java)
                intent.putExtra("disBase", disBase)
                intent.putExtra("name", name)
                intent.putExtra("code", code)
                context.startActivity(intent)
            }

            // Same as type 1, but for the PPC fragment and its detail screen.
            2 -> {
                val tgt = target as PpcSitFragment
                val holder = extra as BaseDataBindingHolder<*>
                val item = data as ViewData
                holder.adapterPosition
                val context = tgt.requireActivity()
                val disBase = tgt.requireArguments().getParcelable<android.os.Parcelable>("disBase")
                val name = item.name
                val code = item.code
                val intent = Intent(context, PpcSitOneActivity::class.java)
                intent.putExtra("disBase", disBase)
                intent.putExtra("name", name)
                intent.putExtra("code", code)
                context.startActivity(intent)
            }

            3 -> {
                val tgt = target as UnitTreeNodeProvider
                val node = extra as UnitNode
                val adapter = data as UnitTreeAdapter
                // The code is stored on the provider before the refresh, so rows rebound during it
                // can read the new value. Only after that does the adapter's callback receive the
                // chosen node.
                tgt.unitCode = node.unitCode
                adapter.notifyDataSetChanged()
                adapter.callback(node)
            }

            0 -> {
                val tgt = target as AppUpdateActivity
                val b = extra as DialogUpdateBinding
                val version = data as Version
                val confCfg = AppConfig.instance
                // The version code fills the %s slot of the configured URL template.
                val url = String.format(confCfg.apkUrlTemplate, version.code)
                val milliseconds = Date().time
                // The file name is appName, then the version code, an underscore and the current
                // time in ms. For example, appName "app", code "12" and time 1000 give
                // app12_1000.apk, so each download gets a fresh name.
                val fileName = String.format(
                    confCfg.appName + "%s_" + milliseconds + ".apk",
                    version.code,
                )
                val fileTarget = DownloadFileTarget(tgt, fileName, "apk")
                // Removes any file already at the target's location. A failure here is only
                // printed, and the download still goes ahead.
                try {
                    val uri = fileTarget.resolveUri()
                    val file = FileUriResolver.resolveFile(fileTarget.getContext(), uri)
                    if (file?.exists() == true) {
                        file.delete()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val da = HttpClientHolder.createDownload(url)
                // From Android 10 on the download is written through the target's Uri, before that to its file path
                val fps = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    da.toDownloadObservable(fileTarget, false)
                } else {
                    // If the target yields no Uri or no path, the click returns without starting a
                    // download.
                    val uri = fileTarget.resolveUri() ?: return
                    da.toDownloadObservable(FileOutputStreamFactory(uri.path ?: return), false)
                }

                // Progress events are passed to MultiTaskHandler together with the dialog binding.
                val progressCall = fps.onProgress(MultiTaskHandler(2, b))
                // The subscription is disposed when the activity reaches ON_DESTROY. Success goes
                // to DownloadDoneConsumer, and any error goes to DownloadErrorConsumer's toast.
                val scope = LifecycleScope(tgt.lifecycle, Lifecycle.Event.ON_DESTROY)
                ObservableLife(progressCall, scope).subscribe(DownloadDoneConsumer(b, tgt, fileTarget), DownloadErrorConsumer)
            }

            else -> {
                val tgt = target as DisSitFragment
                val holder = extra as BaseDataBindingHolder<*>
                val item = data as ViewData
                // The clicked row's position is saved on the fragment before the detail screen is
                // started.
                tgt.position = holder.adapterPosition
                DisSitOneActivity.startDisSitActivity(
                    tgt.requireActivity(),
                    tgt.disabled,
                    item.name,
                    item.code
                )
            }
        }
    }
}
