/*
 * Checks SecurityUtils' purchase check end to end with an RSA pair made inside the test. A key
 * string that is not a key must fail with IOException. Only the exact signed JSON, with its
 * matching base64 signature, passes verify.
 */
package app.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;
import app.home.SecurityUtils;
import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The purchase check both billing managers run: the store's signature over the purchase JSON. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseSignatureTest {
    @Test
    public void placeholderKeyIsRefusedAndOnlyTheSignedDataPasses() throws Exception {
        try {
            // Must throw IOException; any other exception escapes and errors the test, and a
            // normal return reaches fail().
            SecurityUtils.generatePublicKey("YOUR_BASE64_PUBLIC_KEY");
            fail("the placeholder is no key");
        } catch (IOException expected) {
        }
        // A key made by the test itself, never by the app.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String json = "{\"productId\":\"monthly\",\"purchaseState\":0}";
        // Because the data is signed with SHA1withRSA, the first assertion holds only if verify
        // checks the same algorithm.
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(pair.getPrivate());
        s.update(json.getBytes());
        // NO_WRAP keeps line breaks out of both the encoded signature and the encoded key.
        String signature = Base64.encodeToString(s.sign(), Base64.NO_WRAP);
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        assertTrue(SecurityUtils.verify(SecurityUtils.generatePublicKey(key), json, signature));
        // Changing one value in the JSON must break verification even with the original signature.
        assertFalse(SecurityUtils.verify(SecurityUtils.generatePublicKey(key), json.replace("monthly", "yearly"), signature));
        // A signature that is not base64 must make verify return false; if it threw, the test
        // would error instead.
        assertFalse(SecurityUtils.verify(SecurityUtils.generatePublicKey(key), json, "not base64!"));
    }
}
