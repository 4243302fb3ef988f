// Stand-in for ImageSelector's picker screen (com.donkingliang:ImageSelector, JitPack only).
package com.donkingliang.imageselector

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.io.File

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
