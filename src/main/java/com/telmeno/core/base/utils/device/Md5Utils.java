/*
 * Hashes strings and files with a MessageDigest whose algorithm is named by a resolved string, and
 * turns the digest into hex text. Strings go through a table-based byte encoder; files are
 * memory-mapped and formatted through BigInteger. Both methods log failures and return null.
 */
package com.telmeno.core.base.utils.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import unnamed.StringResolver;

public class Md5Utils {
    /**
     * getBytes uses the platform default charset, so non-ASCII input can hash differently across
     * devices; a null origin throws inside the try and gives null.
     */
    public static String MD5Encode(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(StringResolver.resolve("YHUB"));
            resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultString;
    }

    private static String byteToHex(byte b) {
        // Maps the signed byte to 0..255 and splits it into high and low nibbles: -1 becomes 255,
        // giving 15 and 15, and 60 gives 3 and 12.
        int n = b;
        if (n < 0)
            n = 256 + n;

        int d1 = n / 16;
        int d2 = n % 16;

        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * Appends two table entries per byte in array order; an empty array gives an empty string.
     */
    public static String byteArrayToHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++)
            sb.append(byteToHex(b[i]));
        return sb.toString();
    }

    /**
     * Sixteen entries indexed by nibble value 0..15; they are filled when the class is
     * initialised, before any method can run.
     */
    private static final String hexDigits[] = {
            StringResolver.resolve("HQ=="), StringResolver.resolve("HA=="), StringResolver.resolve("Hw=="), StringResolver.resolve("Hg=="),
            StringResolver.resolve("GQ=="), StringResolver.resolve("GA=="), StringResolver.resolve("Gw=="), StringResolver.resolve("Gg=="),
            StringResolver.resolve("FQ=="), StringResolver.resolve("FA=="), StringResolver.resolve("TA=="), StringResolver.resolve("Tw=="),
            StringResolver.resolve("Tg=="), StringResolver.resolve("SQ=="), StringResolver.resolve("SA=="), StringResolver.resolve("Sw==")
    };

    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the whole file read-only; a missing or unreadable file throws, and the method
            // returns null.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance(StringResolver.resolve("YHUB"));
            md5.update(byteBuffer);
            // Signum 1 makes the digest non-negative, and %032x pads with leading zeros: a value
            // of 0xab becomes 30 zeros followed by ab.
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
