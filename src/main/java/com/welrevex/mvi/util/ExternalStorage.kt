/*
 * Holds the external storage root, looked up once at initialization.
 */
package com.welrevex.mvi.util

import android.os.Environment
import java.io.File

val externalDir: File = Environment.getExternalStorageDirectory()
