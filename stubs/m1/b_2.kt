// Stand-in for ImageSelector's builder (com.donkingliang:ImageSelector, JitPack only) under its shrunk name: a.b camera, a.d single, a.e preview; a(activity, requestCode) opens the picker.
package m1

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.io.File

class b_2(config: Any?) {
    class Config {
        @JvmField var b = false
        @JvmField var d = false
        @JvmField var e = false
    }

    @JvmField val a = Config()

    fun a(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, ImageSelectorActivity::class.java), requestCode)
    }
}

/** The picker: the system's content chooser; the picked image, copied to the cache folder, is handed back as "select_result". */
class ImageSelectorActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (resultCode == RESULT_OK && uri != null) {
            val file = File(cacheDir, "is_" + System.currentTimeMillis())
            runCatching { contentResolver.openInputStream(uri)!!.use { i -> file.outputStream().use { i.copyTo(it) } } }
            if (file.exists()) setResult(RESULT_OK, Intent().putStringArrayListExtra("select_result", arrayListOf(file.absolutePath)))
        }
        finish()
    }
}
