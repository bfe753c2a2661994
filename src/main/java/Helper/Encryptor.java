package Helper;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the text that the edit dialog stores: AES over UTF-8, written as Base64.
 */
public class Encryptor
{
    private static final byte[] key = {
        0x3a, 0x71, 0x0c, 0x5e, 0x29, 0x47, 0x13, 0x6b, 0x52, 0x08, 0x7d, 0x34, 0x61, 0x1f, 0x46, 0x2c
    };

    public static String encrypt(String text) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
    }
}
