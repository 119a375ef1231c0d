/*
 * Gathers unrelated static helpers: reversing the stored-string encryption, a check for an extra
 * field on FileDescriptor, and the RSA key building and signature check of the in-app billing
 * flow. None holds state. Billing callers build the PublicKey once with generatePublicKey and pass
 * it to verify together with the signed data and its Base64 signature.
 */
package app.home;

import android.util.Base64;

import java.io.FileDescriptor;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtils {

    /**
     * Reverses PrefsStore.putSecureString: the same key, IV and cipher. A value that
     * putSecureString could not encrypt was stored as it is, and is returned as it is.
     */
    public static String decrypt(String value) throws Exception {
        // Null passes straight through, so a missing preference reads back as null instead of
        // failing.
        if (value == null) {
            return null;
        }
        try {
            SecretKeySpec skeySpec = new SecretKeySpec("AES_KEY_PLACEHOLDER_32_BYTES_000".getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec("IV_PLACEHOLDER16".getBytes()));
            // Base64.decode throws IllegalArgumentException on text that is not Base64, and the
            // catch below turns that into returning the input unchanged.
            return new String(cipher.doFinal(Base64.decode(value, Base64.DEFAULT)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return value;
        }
    }

    /**
     * Taint-tracking builds add member variables to core classes; FileDescriptor gains "name".
     */
    public static boolean hasTaintMemberVariables() {
        try {
            // getDeclaredField looks only at fields declared by FileDescriptor itself; the
            // NoSuchFieldException it throws otherwise is the normal false path.
            FileDescriptor.class.getDeclaredField("name");
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    /**
     * The store's licence key (Base64 of an X.509 RSA public key) as a PublicKey. A key that is not
     * Base64 or not such a key gives IOException, so the billing managers refuse the purchase.
     */
    public static java.security.PublicKey generatePublicKey(String encodedPublicKey) throws java.io.IOException {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            return java.security.KeyFactory.getInstance("RSA").generatePublic(new java.security.spec.X509EncodedKeySpec(decodedKey));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            // Both failure kinds become an IOException whose message includes the cause's text.
            throw new java.io.IOException("Invalid key specification: " + e);
        }
    }

    /**
     * True only when signature (Base64) is a valid SHA1withRSA signature of signedData under key.
     */
    public static boolean verify(java.security.PublicKey key, String signedData, String signature) {
        try {
            java.security.Signature sig = java.security.Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // getBytes uses the platform default charset, so signedData must encode to the same
            // bytes that were signed.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            android.util.Log.e("IABUtil/Security", "Signature verification failed: " + e);
            return false;
        }
    }
}
