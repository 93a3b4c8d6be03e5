package news.dvlp.dlib_ui.security;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's AES client key and IV (AES-128), both derived from the text given at start-up
 * (ModelLibUiContext.initAESC passes a placeholder).
 */
public class AESCipher {
    private static SecretKeySpec clientKey;
    private static IvParameterSpec clientIv;

    public static void initClientKeyIv(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(Charset.forName("UTF-8")));
            clientKey = new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES");
            clientIv = new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
