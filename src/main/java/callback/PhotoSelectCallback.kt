package callback

import android.app.Activity
import android.content.Intent
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.welrevex.mvi.ui.activity.aid.AidApplyInfoActivity

/**
 * The picked photo of one slot (photoFlag) of the aid application, handed to the form as its
 * select result (request 1001).
 */
class PhotoSelectCallback(
    private val kind: Int,
    private val activity: AidApplyInfoActivity,
    private val photoFlag: String?
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        val path = result.firstOrNull()?.realPath ?: return
        activity.currentPhotoFlag = photoFlag
        activity.onActivityResult(1001, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", arrayListOf(path)))
    }

    override fun onCancel() {}
}
