import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.zip.*;

/**
 * Rewrites kotlin-android-extensions (built for the embeddable compiler) so that it loads
 * under kotlin-maven-plugin's plain compiler: relocated IntelliJ names are put back, and the
 * "no longer supported" message is reported as a warning instead of an error.
 * Usage: java build/KaeForMaven.java in.jar out.jar
 */
public class KaeForMaven {
    static final String FROM = "org/jetbrains/kotlin/com/intellij/", TO = "com/intellij/";

    public static void main(String[] args) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    data = rewrite(data, e.getName().endsWith("AndroidComponentRegistrar$Companion.class"));
                } else if (e.getName().startsWith("META-INF/services/")) {
                    data = new String(data, StandardCharsets.UTF_8)
                        .replace(FROM.replace('/', '.'), TO.replace('/', '.')).getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }

    static byte[] rewrite(byte[] b, boolean errorToWarning) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length + 64);
        DataOutputStream out = new DataOutputStream(bos);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    String s = in.readUTF();
                    s = s.replace(FROM, TO).replace(FROM.replace('/', '.'), TO.replace('/', '.'));
                    if (errorToWarning && s.equals("ERROR")) s = "WARNING";
                    out.writeUTF(s);
                    break;
                }
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt()); break;
                case 5: case 6:
                    out.writeLong(in.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort()); break;
                case 15:
                    out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default:
                    throw new IOException("constant pool tag " + tag);
            }
        }
        out.write(in.readAllBytes());
        out.flush();
        return bos.toByteArray();
    }
}
