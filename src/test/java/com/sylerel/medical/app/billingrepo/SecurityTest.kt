/*
 * Checks that Security.verifyPurchase answers false for null data, for an empty signature, for a
 * signature that is not Base64, and for a well-formed Base64 signature that does not match the
 * data.
 */
package com.sylerel.medical.app.billingrepo

import android.util.Base64
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecurityTest {
    private val signedData = """{"orderId":"GPA.0000-0000","productId":"premium","purchaseState":0}"""

    @Test
    fun missingDataIsRefused() {
        assertFalse(Security.verifyPurchase(null, "c2lnbmF0dXJl"))
        assertFalse(Security.verifyPurchase(signedData, ""))
    }

    @Test
    fun signatureThatIsNotBase64IsRefused() {
        assertFalse(Security.verifyPurchase(signedData, "abcde"))
    }

    @Test
    fun signatureThatDoesNotMatchIsRefused() {
        // 256 bytes counting 0 to 255 encode to valid Base64, so this case reaches the signature
        // check itself.
        val signature = Base64.encodeToString(ByteArray(256) { it.toByte() }, Base64.DEFAULT)
        assertFalse(Security.verifyPurchase(signedData, signature))
    }
}
