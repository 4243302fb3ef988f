/*
 * Request payload pairing ordered string arguments with ordered, keyed files.
 */
package com.welrevex.mvi.http

import java.io.File

data class SaveDataAndUploadFile(
        val args: LinkedHashMap<String, String>,
        val files: LinkedHashMap<String, File>
) : HttpBase(0) {
}
