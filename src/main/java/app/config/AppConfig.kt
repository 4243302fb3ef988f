package app.config

object AppConfig {
    /** The object itself, for callers that reach it as AppConfig.instance / getInstance(). */
    @JvmStatic
    val instance: AppConfig
        get() = this

    // AES 加解密的密钥与向量 (MD5 后使用), shared with the server
    var aesKey = "YOUR_ENDECRYPT_KEY"
    var aesIv = "YOUR_ENDECRYPT_KEY_S"

    // 基础URL
    val baseUrl = "http://www.app-server.example:801/"
    val fileServerUrl = "http://www.app-server.example:810/"
    val appName = "mobileapp"

    // 版本信息
    val apkUrlTemplate = fileServerUrl + "MobileOnServer/apk/$appName%s.apk"
    var versionXmlUrl = fileServerUrl + "MobileOnServer/config/version.xml"
    var groupId = "YOUR_GROUP_ID"

    // 本地目录
    var folderRoot = "lfpt/"
    var dataDir = "$folderRoot" + "Data/"
    var crashDir = "$folderRoot" + "Crash/"
    var apkDownloadDir = "$folderRoot" + "Download/apk/"
    var fileDir = "$folderRoot" + "Download/File/"

    // 文件下载
    val fileDownloadUrl = "${baseUrl}Resource/Manages/FileDown/"

    // Base photo
    val informationUrl = "${baseUrl}photo/Information"
    var informationDir = "$folderRoot" + "Download/information/"

    // Aid
    var aidApplyUrl = "${baseUrl}photo/Aid/AidApply"
    var aidCodeUrl = "${baseUrl}photo/Aid/AidCode"

}
