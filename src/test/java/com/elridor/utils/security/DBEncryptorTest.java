/*
 * Checks DBEncryptor's AES-GCM encryption of stored values with a data key unwrapped from a
 * KEK-protected store. It also covers reading values written with the older fixed IV, and the
 * pass-through behaviour when encryption is off.
 */
package com.elridor.utils.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.junit.jupiter.api.Test;

class DBEncryptorTest {

    @Test
    void valuesEncryptAndDecryptWithTheStoredKey() throws Exception {
        SecretKey dek = KeyGenerator.getInstance("AES").generateKey();
        // The data key is stored under DBEncryptor.DEK_ALIAS, the alias the encryptor reads it
        // from.
        TestKeyStores.writeWrappedKeys("mystore", Collections.singletonMap(DBEncryptor.DEK_ALIAS, dek));
        byte[] value = "Jane Doe".getBytes(StandardCharsets.UTF_8);

        DBEncryptor encryptor = TestKeyStores.createInUserDir(DBEncryptor::new);
        encryptor.initialDBEncryptKey(TestKeyStores.ALIAS, TestKeyStores.kekFile(),
                TestKeyStores.STORE_PW, TestKeyStores.KEY_PW, "true");
        byte[] encrypted = encryptor.encrypt(value);
        assertFalse(Arrays.equals(value, encrypted));
        assertArrayEquals(value, encryptor.decrypt(encrypted));
        // Encrypting the same value twice gives different bytes, so each call uses a new IV.
        assertFalse(Arrays.equals(encrypted, encryptor.encrypt(value)));
        // a value written with the fixed IV, before each value got its own
        Cipher old = Cipher.getInstance("AES/GCM/NoPadding");
        // This ciphertext carries no IV of its own, yet decrypt must still read it using
        // INITVECTOR and a 128-bit tag.
        old.init(Cipher.ENCRYPT_MODE, dek, new GCMParameterSpec(128, DBEncryptor.INITVECTOR));
        assertArrayEquals(value, encryptor.decrypt(old.doFinal(value)));

        DBEncryptor off = TestKeyStores.createInUserDir(DBEncryptor::new);
        off.initialDBEncryptKey(TestKeyStores.ALIAS, TestKeyStores.kekFile(),
                TestKeyStores.STORE_PW, TestKeyStores.KEY_PW, "false");
        // With "false", both encrypt and decrypt return their input unchanged.
        assertArrayEquals(value, off.encrypt(value));
        assertArrayEquals(value, off.decrypt(value));
    }
}
