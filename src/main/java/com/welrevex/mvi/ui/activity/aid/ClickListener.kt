/*
 * Clicking on the aid apply list starts one of two screens by kind: 0 opens the aid code list, and
 * any other kind opens the apply query screen for a result. Both branches copy an extras map into
 * the intent through putPairExtras before starting.
 */
package com.welrevex.mvi.ui.activity.aid

import android.content.Intent
import android.view.View
import com.welrevex.mvi.ext.putPairExtras

class ClickListener(val activity: AidApplyListActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The map is empty, so the loop below puts no extras.
                val extras = emptyMap<String, Any?>()
                val nextIntent = Intent(activity, AidCodeListActivity::class.java)
                for ((key, value) in extras) {
                    // Extras without a value are not put into the intent
                    if (value != null) {
                        nextIntent.putPairExtras(key to value)
                    }
                }
                activity.startActivity(nextIntent)
            }
            else -> {
                // Request code 1001 goes into the intent as an extra and is also the code passed
                // to startActivityForResult.
                val extras = mutableMapOf<String, Any?>("requestCode" to 1001)
                val nextIntent = Intent(activity, AidApplyQueryActivity::class.java)
                for ((key, value) in extras) {
                    nextIntent.putPairExtras(key to value)
                }
                activity.startActivityForResult(nextIntent, 1001)
            }
        }
    }
}
