// Stand-in for the program's server: the DES password form of the Java generation (H2 function DESMD5).
package server;

import java.nio.charset.StandardCharsets;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The Java generation sends a new password as DES/CBC/PKCS5Padding hex (key and IV: the first 8
 * bytes of "&lt;DES_KEY&gt;", as LfCommonUtil.desEncrypt); the store keeps MD5 hex. A value that is
 * not such a cipher text of a 6-15 letter/digit password (e.g. an MD5 hex) is kept as it is.
 */
public final class Des {
    private static final byte[] KEY = "<DES_KEY>".getBytes(StandardCharsets.UTF_8);

    private Des() {
    }

    public static String md5OfDes(String value) {
        if (value == null || !value.matches("(?i)([0-9a-f]{16})+")) return value;
        try {
            byte[] bytes = new byte[value.length() / 2];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)),
                    new IvParameterSpec(KEY, 0, 8));
            String plain = new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
            return plain.matches("[A-Za-z0-9]{6,15}") ? Store.md5(plain) : value;
        } catch (Exception e) {
            return value;
        }
    }
}
