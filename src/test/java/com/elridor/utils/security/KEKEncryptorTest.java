/*
 * Checks that KEKEncryptor wraps an AES key with the RSA public key from the keytool store and
 * unwraps it with the matching private key.
 */
package com.elridor.utils.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class KEKEncryptorTest {

    @Test
    void keyWrappedWithPublicKeyUnwrapsWithPrivateKey() throws Exception {
        KEKEncryptor kek = TestKeyStores.kek();
        SecretKey dek = KeyGenerator.getInstance("AES").generateKey();
        byte[] wrapped = kek.encryptKeyByKEK(dek);
        // A 2048-bit RSA key always gives 256 bytes of wrapped output, whatever the size of the
        // key being wrapped.
        assertEquals(256, wrapped.length);
        assertArrayEquals(dek.getEncoded(), kek.decryptKeyByKEK(new SecretKeySpec(wrapped, "RAW")));
    }
}
