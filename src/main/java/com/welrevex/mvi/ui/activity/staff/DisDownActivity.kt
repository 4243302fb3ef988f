/*
 * Sets the toolbar title and gives each of three buttons its own click listener on this activity,
 * differing only by mode number.
 */
package com.welrevex.mvi.ui.activity.staff

import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseCommonVmActivity
import com.welrevex.mvi.databinding.ActivityDisDownBinding

class DisDownActivity : BaseCommonVmActivity<ActivityDisDownBinding>() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun initListeners() {
        binding.run {
            toolbar.tvHeaderTitle.text=getString(R.string.main_xxxz)
            // Modes are offsets from DEFAULT_MODE, so the download, take-new and view buttons pass
            // 0, 1 and 2, which is all the listener has to tell them apart.
            downButton.setOnClickListener(DisDownClickListener(this@DisDownActivity,DEFAULT_MODE))
            takeNewButton.setOnClickListener(DisDownClickListener(this@DisDownActivity,DEFAULT_MODE+1))
            viewButton.setOnClickListener(DisDownClickListener(this@DisDownActivity,DEFAULT_MODE+2))
        }
    }


}
