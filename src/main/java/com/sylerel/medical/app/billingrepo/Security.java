package com.sylerel.medical.app.billingrepo;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylerel.medical.app.BuildConfig;
import com.sylerel.medical.app.utils.ExceptionUtils;
import com.sylerel.medical.app.utils.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Security-related methods. For a secure implementation, all of this code should be implemented on
 * a server that communicates with the application on the device.
 */

public class Security {
    private static final String TAG = "IABUtil/Security";

    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    /**
     * This must match the algorithm the signer used. If it differs, every valid signature fails to
     * verify.
     */
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * The two parts are joined in this order, and the result must be the Base64 X.509 encoding of
     * an RSA public key. Otherwise generatePublicKey throws IOException on every purchase check.
     */
    private static final String BASE_64_ENCODED_PUBLIC_KEY = BuildConfig.BASE64_PUBLIC_KEY_PART_FIRST + BuildConfig.BASE64_PUBLIC_KEY_PART_LAST;

    /**
     * Verifies that the data was signed with the given signature.
     *
     * @param signedData      the signed JSON string (signed, not encrypted)
     * @param signature       the signature for the data, signed with the private key
     * @return {@link Boolean} representing signature validation status.
     */
    public static Boolean verifyPurchase(@Nullable String signedData, @Nullable String signature) throws IOException {
        // TextUtils.isEmpty treats null and "" alike. Either missing value returns false before
        // any key work is done.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, () -> purchaseMissingDataMessage());
            return false;
        }

        // The key is rebuilt on each call. A bad key reaches the caller as IOException, not as a
        // false result.
        PublicKey publicKey = generatePublicKey();

        return verify(publicKey, signedData, signature);
    }

    /**
     * Generates a PublicKey instance from a string containing the Base64-encoded public key.
     *
     * @throws IOException if key specification is invalid
     */
    private static PublicKey generatePublicKey() throws IOException {
        try {
            byte[] decodedKey = Base64.decode(BASE_64_ENCODED_PUBLIC_KEY, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + ExceptionUtils.getMessage(e);
            Log.w(TAG, () -> identity(msg));
            throw new IOException(msg);
        }
    }

    /**
     * Verifies that the signature from the server matches the computed signature on the data. Returns
     * true if the data is correctly signed.
     *
     * @param publicKey  public key associated with the developer account
     * @param signedData signed data from server
     * @param signature  server signature
     * @return {@link Boolean} representing verification check,
     * {@code false} if signature does not match or public key or signature are not well-formed
     */
    private static Boolean verify(@NonNull PublicKey publicKey, @NonNull String signedData, @NonNull String signature) {
        byte[] signatureBytes;
        try {
            // A signature that is not valid Base64 counts as a failed check, not as an error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, () -> base64DecodeFailedMessage());
            return false;
        }

        try {
            Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(publicKey);
            // getBytes() uses the default charset, which is UTF-8 on Android. The signed JSON must
            // be passed exactly as received, because any change in its bytes breaks verification.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                Log.w(TAG, () -> signatureVerificationFailedMessage());
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is a platform fault, so it is rethrown unchecked rather than
            // reported as a rejected purchase.
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            // A key or signature exception is logged and falls through to the final return false.
            Log.w(TAG, () -> invalidKeySpecMessage());
        } catch (SignatureException e) {
            Log.w(TAG, () -> signatureExceptionMessage());
        }
        return false;
    }

    private static String identity(String s) {
        return s;
    }

    private static String purchaseMissingDataMessage() {
        return "Purchase verification failed: missing data.";
    }

    private static String base64DecodeFailedMessage() {
        return "Base64 decoding failed.";
    }

    private static String signatureVerificationFailedMessage() {
        return "Signature verification failed...";
    }

    private static String invalidKeySpecMessage() {
        return "Invalid key specification.";
    }

    private static String signatureExceptionMessage() {
        return "Signature exception.";
    }
}
