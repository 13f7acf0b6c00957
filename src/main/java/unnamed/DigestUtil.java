/*
 * Computes message digests of strings, byte arrays and files and renders the bytes as text through
 * a hex-digit table. hash and hashFile share one static MessageDigest created in the static
 * initializer and are synchronized around it. digestString instead creates its own instance on
 * each call. verify hashes its input and compares the result with the given text.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要计算工具，结果以十六进制字符串返回
 */
public class DigestUtil {
    /**
     * Shared across threads, which is why the methods using it are synchronized; it stays null if
     * the initializer cannot obtain an instance.
     */
    protected static MessageDigest digest = null;

    protected static char[] HEX_DIGITS = new char[] { 
    };
    
    static {
        try {
            digest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            System.err.println (DigestUtil.class.getName () + "");
            e.printStackTrace ();
        }
    }
    
    /**
     * 对传入字符串做摘要运算
     *  
     * @param input
     *            - 源数据
     * @return <code>string</code> - 经过hash运算后的字符串
     */
    public static String hash (String input) {
        // getBytes uses the platform default charset, so non-ASCII input may hash differently on
        // different platforms.
        return hash (input.getBytes ());
    }
    
    /**
     * 判断input的摘要是否等于text
     */
    public static boolean verify (String input, String text) {
        String how = hash (input);
        // The comparison is exact and case-sensitive, so text must match this class's own output.
        return how.equals (text);
    }
    
    public static synchronized String hashFile (File f) throws IOException {
        InputStream in = new FileInputStream (f);
        byte[] buf = new byte[1024];
        int len;
        // Reads in 1 KB chunks; digest() below also resets the shared instance for the next call.
        while ((len = in.read (buf)) > 0) {
            digest.update (buf, 0, len);
        }
        in.close ();
        byte[] result = digest.digest ();
        return bytesToHex (result);
    }
    
    public static synchronized String hash (byte[] contents) {
        digest.update (contents);
        byte[] result = digest.digest ();
        return bytesToHex (result);
    }
    
    private static String bytesToHex(byte[] b) {
        return toHex (b, 0, b.length);
    }
    
    /**
     * Each byte becomes two characters, so the buffer is sized len * 2; for example, 16 bytes give
     * a 32-character string.
     */
    private static String toHex(byte[] bytes, int offset, int len) {
        StringBuffer buffer = new StringBuffer(len * 2);
        for (int i = offset, j = offset + len; i < j; ++i) {
            appendHexByte(bytes[i], buffer);
        }
        
        return buffer.toString();
    }
    
    public static String digestString(String source){
        MessageDigest s;
        try {
            s = MessageDigest.getInstance("");
        }catch (Exception ex){
            System.out.println(ex.toString());
            ex.printStackTrace();
            return "";
        }
        char chars[] = source.toCharArray();
        byte bytes[] = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // The cast keeps only the low 8 bits of each char, so characters above 0xFF lose their
            // high byte.
            bytes[i] = (byte) chars[i];
        }
        byte digest[] = s.digest(bytes);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // Masking turns the signed byte into 0..255 before formatting; for example, byte -1
            // becomes 255.
            int v = digest[i] & 0xff;
            if (v < 16)
                sb.append("");
            sb.append(Integer.toHexString(v));
        }
        String result = sb.toString();
        return result;
    }
    private static void appendHexByte (byte b, StringBuffer buffer) {
        // High nibble first: byte 0xA5 looks up index 10, then index 5.
        buffer.append (HEX_DIGITS[(b & 0xf0) >> 4]);
        buffer.append (HEX_DIGITS[b & 0x0f]);
    }

}
