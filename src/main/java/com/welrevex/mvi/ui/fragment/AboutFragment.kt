/*
 * Shows a QR code image loaded with Coil and passes taps on the two icons to
 * AboutHomeClickListener, which tells them apart by index 0 or 1.
 */
package com.welrevex.mvi.ui.fragment

import android.view.View
import coil.load
import com.welrevex.mvi.R
import com.welrevex.mvi.base.BaseBindingFragment
import com.welrevex.mvi.databinding.FragmentAboutBinding

class AboutFragment : BaseBindingFragment<FragmentAboutBinding>(){
    companion object {}

    override fun initViews(view: View) {
        binding.qrCode.load(R.mipmap.about_qr_code)
        binding.ivSinaWeibo.setOnClickListener(AboutHomeClickListener(this, 0))
        binding.ivClWeibo.setOnClickListener(AboutHomeClickListener(this, 1))
    }

}
