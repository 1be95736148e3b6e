/*
 * Checks that CSEncryptor loads HMAC keys, wrapped by the KEK, from a key store under Tools, and
 * that it computes and compares checksums chosen by key alias. TestKeyStores writes that store,
 * and the encryptor must be built while user.dir points to the folder beside Tools.
 */
package com.elridor.utils.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.InvalidKeyException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.junit.jupiter.api.Test;

class CSEncryptorTest {

    @Test
    void checksumsMatchOnlyTheirText() throws Exception {
        Map<String, SecretKey> keys = new HashMap<>();
        // Two separate keys let the test show that the alias picks the key: the same text gives
        // different checksums under cs1 and cs2.
        keys.put("cs1", KeyGenerator.getInstance("HmacSHA256").generateKey());
        keys.put("cs2", KeyGenerator.getInstance("HmacSHA256").generateKey());
        TestKeyStores.writeWrappedKeys("csstore", keys);

        CSEncryptor encryptor = TestKeyStores.createInUserDir(CSEncryptor::new);
        // The last argument "true" turns checksums on, as the needCS check below confirms.
        encryptor.initialCSEncryptor(TestKeyStores.ALIAS, TestKeyStores.kekFile(),
                TestKeyStores.STORE_PW, TestKeyStores.KEY_PW, "true");
        assertTrue(encryptor.needCS());
        String checksum = encryptor.computeCS("record 42", "cs1");
        // The static overload takes raw key bytes, so its result with cs1's bytes must equal the
        // result computed by alias.
        assertEquals(CSEncryptor.computeCS("record 42", keys.get("cs1").getEncoded()), checksum);
        // 64 lowercase hex digits are the 32 bytes of an HMAC-SHA256 result.
        assertTrue(checksum.matches("[0-9a-f]{64}"));
        assertTrue(encryptor.compareCS("record 42", checksum, "cs1"));
        assertFalse(encryptor.compareCS("record 43", checksum, "cs1"));
        assertNotEquals(checksum, encryptor.computeCS("record 42", "cs2"));

        // An alias with no key in the store gives InvalidKeyException, for both computing and
        // comparing.
        assertThrows(InvalidKeyException.class, () -> encryptor.computeCS("record 42", "cs9"));
        assertThrows(InvalidKeyException.class, () -> encryptor.compareCS("record 42", checksum, "cs9"));
    }
}
