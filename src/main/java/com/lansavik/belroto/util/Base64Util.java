package com.lansavik.belroto.util;

public class Base64Util {

    /**
     * System line separator string as specified by the
     * <code>line.separator</code> system property.
     */
    static public final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * The index is the 6-bit value: 'A' is 0, 'a' is 26, '0' is 52, '+' is 62 and '/' is 63.
     */
    public static char[] ALPHABET = new char[64];
    public static byte[] DECODE_TABLE;

    static {
        char c, digit;
        int i = 0;
        for (c = 'A'; c <= 'Z'; c++, i++) {
            ALPHABET[i] = c;
        }
        for (c = 'a'; c <= 'z'; c++, i++) {
            ALPHABET[i] = c;
        }
        for (digit = '0'; digit <= '9'; digit++, i++) {
            ALPHABET[i] = digit;
        }
        ALPHABET[i++] = '+';
        ALPHABET[i] = '/';

        // 128 entries cover ASCII. -1 marks any character outside the alphabet, including '='.
        DECODE_TABLE = new byte[128];
        for (i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        for (i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = (byte) i;
        }

    }

    /**
     * Decodes a Base64 string and returns the decoded bytes as a string.
     *
     * @param encoded a Base64 encoded string
     * @return the decoded string
     */
    static public String decodeToString(String encoded) {
        // Bytes are turned into text with the platform default charset.
        return new String(decode(encoded));
    }

    /**
     * Decodes a Base64 string into an array of bytes.
     */

    static public byte[] decode(String encoded) {
        return decodeChars(encoded.toCharArray());
    }

    static public byte[] decodeChars(char[] chars) {
        return decodeChars(chars, 0, chars.length);
    }

    static public byte[] decodeChars(char[] chars, int offset, int len) {
        // Length is checked before padding is stripped, so padded input is required;
        // decodeUnpadded adds the '=' first.
        if (len % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded " +
                    "input string is not a multiple of 4.");
        }

        /* Remove any '=' at end of input string */
        while (len > 0 && chars[offset + len - 1] == '=') {
            len--;
        }

        // Size comes from the unpadded length: "QUJD" gives 4*3/4 = 3 bytes, and "QUI=" gives
        // 3*3/4 = 2 bytes.
        int outLen = (len * 3) / 4;
        byte[] out = new byte[outLen];
        int outIndex = 0;

        /* Ok, now we've got all of the relevant data to go ahead
         * and decode.  The string indices are between 'offset'
         * and 'offset + len', and the length of the out[] byte
         * array is 'outLen'.
         */

        len += offset;

        char ch0, ch1, ch2, ch3;
        byte bits0, bits1, bits2, bits3;

        for (int i = offset; i < len; ) {
            ch0 = chars[i++];
            ch1 = chars[i++];
            // A short final group is filled with 'A' (value 0) so it decodes as four chars. The
            // extra bytes are cut off by the outLen checks below.
            ch2 = i < len ? chars[i++] : 'A';
            ch3 = i < len ? chars[i++] : 'A';

            // This range check must come before the table lookup, since DECODE_TABLE has only 128
            // entries.
            if (ch0 > 127 || ch1 > 127 || ch2 > 127 || ch3 > 127) {
                throw new IllegalArgumentException("Illegal character in " +
                        "Base64 encoded data.");
            }

            bits0 = DECODE_TABLE[ch0];
            bits1 = DECODE_TABLE[ch1];
            bits2 = DECODE_TABLE[ch2];
            bits3 = DECODE_TABLE[ch3];

            if (bits0 < 0 || bits1 < 0 || bits2 < 0 || bits3 < 0) {
                throw new IllegalArgumentException("Illegal character in " +
                        "Base64 encoded data.");
            }

            // Four 6-bit values pack into three bytes as 6+2, 4+4 and 2+6 bits.
            byte b0 = (byte) ((bits0 << 2) | (bits1 >>> 4));
            byte b1 = (byte) (((bits1 & 0xf) << 4) | (bits2 >>> 2));
            byte b2 = (byte) (((bits2 & 3) << 6) | bits3);

            out[outIndex++] = b0;
            if (outIndex < outLen) {
                out[outIndex++] = b1;
            }
            if (outIndex < outLen) {
                out[outIndex++] = b2;
            }
        }
        return out;
    }

    /**
     * Decodes a String of unpadded Base64 data into an array of bytes.
     * Unpadded data means that the final "=" padding is omitted.
     * Whitespace is skipped.
     *
     * @param id the unpadded Base64 data, not including the final "="
     * @return an array of binary data
     */
    static public byte[] decodeUnpadded(String id) {

        // Leaves room for up to three '=' pads after the kept characters.
        char[] chars = new char[id.length() + 3];
        int count = 0;
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
                chars[count++] = c;
            }
        }
        while ((count % 4) != 0) {
            chars[count++] = '=';
        }
        return decodeChars(chars, 0, count);
    }

    /**
     * Encodes the bytes of a string as a Base64 string.
     */
    static public String encodeString(String string) {
        return new String(encode(string.getBytes()));
    }

    /**
     * Encodes a byte array into a char array.
     * Appropriate for building a string from those bytes.
     */
    static public char[] encode(byte[] buffer) {
        return encodeToChars(buffer, 0, buffer.length);
    }

    /**
     * Encodes a byte array into a char array.
     * Appropriate for building a string from those bytes.
     *
     * @param len The length of the given buffer
     */
    static public char[] encode(byte[] buffer, int len) {
        return encodeToChars(buffer, 0, len);
    }

    /**
     * Encodes a range of bytes into a char array.
     * Appropriate for building a string from those bytes.
     */

    static public char[] encodeToChars(byte[] buffer, int offset, int len) {

        // enclen counts the real output chars, and positions at or past it become '='. One byte
        // gives enclen 2, "xx=="; two bytes give enclen 3, "xxx=".
        int enclen = ((len * 4) + 2) / 3;
        char[] out = new char[((len + 2) / 3) * 4];
        len += offset;

        int c1, c2, c3, c4;
        int index = 0;

        for (int i = offset; i < len; ) {

            c1 = buffer[i++] & 0xff;
            if (i < len) {
                c2 = buffer[i++] & 0xff;
                if (i < len) {
                    c3 = buffer[i++] & 0xff;
                } else {
                    c3 = 0;
                }
            } else {
                c2 = c3 = 0;
            }

            // c4 must be taken first, because c3 is overwritten on the next line, then c2 and c1
            // in turn.
            c4 = c3 & 0x3f;
            c3 = ((c2 & 0xf) << 2) | (c3 >>> 6);
            c2 = ((c1 & 3) << 4) | (c2 >>> 4);
            c1 = c1 >>> 2;

            out[index++] = ALPHABET[c1];
            out[index++] = ALPHABET[c2];
            out[index] = index < enclen ? ALPHABET[c3] : '=';
            index++;
            out[index] = index < enclen ? ALPHABET[c4] : '=';
            index++;
        }
        return out;
    }

    /**
     * Encodes an array of bytes into lines of 76 characters.
     */
    static public String encodeMime(byte[] buffer) {
        return encodeChunked(buffer, 0, buffer.length, 76, LINE_SEPARATOR);
    }

    /**
     * Encodes a subarray of bytes into a string with a separator after each chunk.
     */
    static public String encodeChunked(byte[] src, int offset, int len,
                                       int chunk_size, String chunk_separator) {
        // 76 chars per line becomes 57 input bytes, which encode to exactly 76 chars.
        chunk_size = chunk_size * 3 / 4;   // input bytes per line

        if (chunk_size <= 0) {
            throw new IllegalArgumentException();
        }
        int nchunks = (len + chunk_size - 1) / chunk_size;
        StringBuilder buf =
                new StringBuilder((len + 2) / 3 * 4 + nchunks * chunk_separator.length());

        // A separator follows every chunk, including the last one. Empty input gives "".
        for (int ptr = 0; ptr < len; ptr += chunk_size) {
            int chunk_len = Math.min(len - ptr, chunk_size);
            buf.append(encodeToChars(src, offset + ptr, chunk_len));
            buf.append(chunk_separator);
        }
        return buf.toString();
    }
}
