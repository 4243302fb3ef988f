package utils

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC/PKCS5Padding with Base64 text, the cipher the server reads whereSQL and other fields
 * with; key and IV are the MD5 bytes of the ENDECRYPT_KEY / ENDECRYPT_KEY_S settings of the app's
 * AppConfig.
 */
object AesUtils {
    private const val ENDECRYPT_KEY = "YOUR_ENDECRYPT_KEY"
    private const val ENDECRYPT_KEY_S = "YOUR_ENDECRYPT_KEY_S"

    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))

    private fun cipher(mode: Int) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(md5(ENDECRYPT_KEY), "AES"), IvParameterSpec(md5(ENDECRYPT_KEY_S)))
    }

    /** Null or a failure gives an empty string. */
    @JvmStatic
    fun encrypt(text: String?): String {
        if (text == null) return ""
        return try {
            Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace(); ""
        }
    }

    @JvmStatic
    fun encode(text: String?): String = encrypt(text)

    @JvmStatic
    fun decrypt(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return try {
            String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)), Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace(); ""
        }
    }
}
