/*
 * Holds one cached payload under a string key and keeps a private copy of the bytes with their
 * length and CRC32 checksum. It doubles as a Properties map with int and byte helpers, and it
 * orders by key so records can sit in a TreeSet.
 */
package app.resources;

import android.os.Process;

import java.util.Properties;
import java.util.zip.CRC32;

public class DataRecord extends Properties implements Comparable {

    public CRC32 crc;

    public static final class ChecksumKeys {
        public static final String checksumKey = "rcs32";
        public static final String dataKey = "data";
        public static final String lengthKey = "length";
    }

    public static final class TypeKeys {
        public static final String typeKey = "Type";
    }

    public String key;
    public byte[] data;
    public int length;
    public int checksum;

    public DataRecord(String key) {
        super();
        this.key = key;
    }

    public DataRecord(String key, byte[] payload) {
        this(key);
        crc = new CRC32();
        setData(payload);
    }

    public DataRecord(byte[] payload) {
        this(generateKey(), payload);
    }

    /**
     * The key joins the millisecond time and the pid; for example, time 5000 and pid 42 give
     * "5000_42". One process creating two records in the same millisecond gets equal keys.
     */
    public static String generateKey() {
        final long timestamp = System.currentTimeMillis();
        final long pid = Process.myPid();
        return timestamp + "_" + Long.toString(pid);
    }

    public int getInt(String property) {
        return Integer.parseInt(super.getProperty(property));
    }

    /**
     * Returns the previous value as an int, or 0 if the property was unset; a previous non-numeric
     * value makes parseInt throw.
     */
    public int setInt(String property, int value) {
        final String result = (String) setProperty(property, String.valueOf(value));
        return result == null ? 0 : Integer.parseInt(result);
    }

    /**
     * Lexicographic order. A TreeSet keeps only the first of two records with equal keys.
     */
    public int compareKeys(DataRecord that) {
        return this.getKey().compareTo(that.getKey());
    }

    @Override
    public int compareTo(Object seq) {
        return compareKeys((DataRecord) seq);
    }

    public String bytesToString(byte[] value) {
        return new String(value);
    }

    public byte[] setBytes(String property, byte[] value) {
        final String result = (String) setProperty(property, bytesToString(value));
        return result == null ? null : stringToBytes(result);
    }

    public String getKey() {
        return key;
    }

    public byte[] getBytes(String property) {
        return stringToBytes(super.getProperty(property));
    }

    public byte[] getData() {
        return data;
    }

    public byte[] stringToBytes(String value) {
        return value != null ? value.getBytes() : null;
    }

    public int getChecksum() {
        return checksum;
    }

    public int getLength() {
        return length;
    }

    /**
     * Null input leaves every field as it was. The copy stops later changes to the caller's array
     * from reaching data or the checksum, and the CRC is truncated to the int that cache files
     * store.
     */
    public final void setData(final byte[] data) {
        if (data == null) {
            return;
        }
        if (crc == null) {
            crc = new CRC32();
        }
        this.data = new byte[data.length];
        System.arraycopy(data, 0, this.data, 0, data.length);
        length = this.data.length;
        crc.reset();
        crc.update(this.data);
        checksum = (int) crc.getValue();
    }
}
