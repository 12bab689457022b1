/*
 * Decrypts a hex-encoded AES/CBC/PKCS5Padding ciphertext whose key material comes from the input's
 * own first 20 characters. Those characters are hex-decoded, re-encoded as lowercase hex, and
 * passed with a fixed salt to ConfigFileIo.deriveKey, whose derived string supplies both the AES
 * key and the IV. The remaining characters are the ciphertext, which is hex-decoded, decrypted and
 * returned as a UTF-8 string.
 */
package us.renbenix.prettifyengine.crypto;

import lib.base.util.config.io.ConfigFileIo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static String decrypt(String key2) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Input shorter than 20 characters makes substring throw StringIndexOutOfBoundsException.
        String cc = key2.substring(0, 20);
        String dd = key2.substring(20);

        byte[] headBytes = HexCodec.decode(cc);
        String sources = "";
        // When the prefix decodes to no bytes, null is passed to deriveKey in place of a hex
        // string.
        if (headBytes.length <= 0) {
            sources = null;
        } else {
            StringBuilder stringBuilder = new StringBuilder("");
            // Re-encodes each byte as two lowercase hex digits and pads values below 0x10 with a
            // leading 0. For example, byte 0x0A becomes "0a", so ten decoded bytes yield a
            // 20-character string.
            for (int i = 0; i < headBytes.length; i++) {
                int v = headBytes[i] & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hv);
            }
            sources = stringBuilder.toString();
        }

        // The key is derived from the hex prefix; its first half doubles as the IV.
        String key = ConfigFileIo.deriveKey(sources, "KEY_SALT_PLACEHOLDER");
        byte[] keybyte = key.getBytes("utf8");
        // AES/CBC requires exactly 16 IV bytes. init therefore throws
        // InvalidAlgorithmParameterException unless the first half of the key encodes to 16 UTF-8
        // bytes, for example when the key is a 32-character ASCII string.
        byte[] ivbyte = key.substring(0, key.length() / 2).getBytes("utf8");
        javax.crypto.spec.SecretKeySpec skey = new SecretKeySpec(keybyte, "AES");
        Cipher localCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        localCipher.init(Cipher.ENCRYPT_MODE, skey, new javax.crypto.spec.IvParameterSpec(ivbyte));
        localCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        localCipher.init(Cipher.DECRYPT_MODE, skey, new javax.crypto.spec.IvParameterSpec(ivbyte));
        // Everything after the 20-character prefix is treated as hex ciphertext. A padding or
        // block-size mismatch surfaces as BadPaddingException or IllegalBlockSizeException.
        byte[] decrypted = localCipher.doFinal(HexCodec.decode(dd));
        String result = new String(decrypted, "UTF8");
        return result;
    }
}
