/*
 * An activity whose only customization is handing the activity_aid_apply layout to the shared base
 * activity.
 */
package net.welrevex.zhlf.ui.activity.dis

import net.welrevex.zhlf.R
import net.welrevex.zhlf.base.BaseVmCommonActivity

class AidApplyActivity : BaseVmCommonActivity() {
    override fun getLayoutId() = R.layout.activity_aid_apply
}
