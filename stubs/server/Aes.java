// Stand-in for the program's server: the AES setting the server shares with the app's aesEncrypt/aesDecrypt.
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding, Base64 text. Key = MD5 of the app's ENDECRYPT_KEY, IV = MD5 of its
 * ENDECRYPT_KEY_S (com.lorvotor.manager.AppConfig); the system properties server.aes.key and
 * server.aes.iv override them.
 */
public final class Aes {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private Aes() {
    }

    private static byte[] md5(String s) throws Exception {
        return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance(TRANSFORMATION);
        c.init(mode, new SecretKeySpec(md5(System.getProperty("server.aes.key", "YOUR_ENDECRYPT_KEY")), "AES"),
                new IvParameterSpec(md5(System.getProperty("server.aes.iv", "YOUR_ENDECRYPT_KEY_S"))));
        return c;
    }

    public static String encrypt(String plain) {
        try {
            return Base64.getEncoder().encodeToString(
                    cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when text is no cipher text of this setting. */
    public static String decrypt(String text) {
        try {
            byte[] raw = Base64.getMimeDecoder().decode(text.trim());
            if (raw.length == 0 || raw.length % 16 != 0) return null;
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
