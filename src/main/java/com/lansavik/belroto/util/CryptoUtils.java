/*
 * Converts between text and AES-CBC ciphertext carried as hex strings. encryptAes encrypts the
 * data's bytes with the given key and IV and hex-encodes the result through toHexString.
 * decryptAes reverses this, turning the hex back into bytes with hexToBytes before decrypting.
 * Both methods print the stack trace and return null when anything fails.
 */
package com.lansavik.belroto.util;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    public static final String KEY = "YOUR_16_BYTE_KEY";
    public static final String IV = "YOUR_16_BYTE_IV_";

    /**
     * Produces lowercase hex with two characters per byte. For example, byte -1 becomes 255 and
     * then "ff", and byte 5 becomes "05". An empty array gives an empty string.
     */
    public static String toHexString(byte[] b) {
        // byte 数组转十六进制字符串
        String sTemp = "";
        for (int i = 0; i < b.length; i++) {
            int intTmp = b[i];
            // 把负数转换为正数
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            // 小于0F的数需要在前面补0
            if (intTmp < 16) {
                sTemp = sTemp + "0";
            }
            sTemp = sTemp + Integer.toHexString(intTmp);
        }
        return sTemp;
    }

    public static String decryptAes(String data, String key, String iv) {
        try {
            // Key and IV are the UTF-8 bytes of the strings, so their byte length, not their
            // character count, must be a valid AES key size and a 16-byte IV.
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);

            byte[] binary = hexToBytes(data);
            // The ciphertext must be whole 16-byte blocks with valid padding; otherwise doFinal
            // throws and the method returns null.
            byte[] decrypted = cipher.doFinal(binary);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Strips outer whitespace and every space and upper-cases the string before parsing hex digits
     * in pairs; for example, "0a ff" becomes bytes 10 and -1. A trailing odd character is dropped
     * by the integer division, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        int size = 2;
        str = str.trim();
        str = str.replace(" ", "");
        str = str.toUpperCase(Locale.US);
        byte[] byteArray = new byte[str.length() / size];

        for (int i = 0; i < byteArray.length; ++i) {
            String subStr = str.substring(i * size, i * size + 1);
            subStr += str.substring(i * size + 1, i * size + size);
            byteArray[i] = Integer.valueOf(subStr, 16).byteValue();
        }

        return byteArray;
    }

    public static String encryptAes(String data, String key, String iv) {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            // The result is hex-encoded through toHexString, so decryptAes can parse it back with
            // hexToBytes.
            byte[] encrypted = cipher.doFinal(data.getBytes());
            return CryptoUtils.toHexString(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
