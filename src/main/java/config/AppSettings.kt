/*
 * Maps the URL and folder names that callers use onto AppConfig values, read again at each access;
 * several names share one value.
 */
package config

import app.config.AppConfig

/** Server addresses and local folders of this version, taken from the app's AppConfig. */
object AppSettings {
    /**
     * JvmStatic gives Java callers AppSettings.getInstance().
     */
    @JvmStatic
    val instance: AppSettings get() = this

    val baseUrl: String get() = AppConfig.baseUrl
    val fileServerUrl: String get() = AppConfig.informationUrl
    val baseFileUrl: String get() = AppConfig.baseUrl
    val imgUrl: String get() = AppConfig.baseUrl
    val fileBaseUrl: String get() = AppConfig.fileDownloadUrl
    val dirName: String get() = AppConfig.folderRoot
    val dataDirName: String get() = AppConfig.dataDir
    val downloadDirName: String get() = AppConfig.apkDownloadDir
    val downloadPath: String get() = AppConfig.fileDir
    /**
     * A String.format pattern: appName, then %s, then .apk.
     */
    val apkFormat: String get() = AppConfig.appName + "%s.apk"
    val prefix: String get() = AppConfig.dataDir
}
