package com.elridor.utils.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import javax.crypto.KeyGenerator;

import org.junit.jupiter.api.Test;

class DBEncryptorTest {

    @Test
    void valuesEncryptAndDecryptWithTheStoredKey() throws Exception {
        TestKeyStores.writeWrappedKeys("mystore",
                Collections.singletonMap(DBEncryptor.DEK_ALIAS, KeyGenerator.getInstance("AES").generateKey()));
        byte[] value = "Jane Doe".getBytes(StandardCharsets.UTF_8);

        DBEncryptor encryptor = TestKeyStores.createInUserDir(DBEncryptor::new);
        encryptor.initialDBEncryptKey(TestKeyStores.ALIAS, TestKeyStores.kekFile(),
                TestKeyStores.STORE_PW, TestKeyStores.KEY_PW, "true");
        byte[] encrypted = encryptor.encrypt(value);
        assertFalse(Arrays.equals(value, encrypted));
        assertArrayEquals(value, encryptor.decrypt(encrypted));

        DBEncryptor off = TestKeyStores.createInUserDir(DBEncryptor::new);
        off.initialDBEncryptKey(TestKeyStores.ALIAS, TestKeyStores.kekFile(),
                TestKeyStores.STORE_PW, TestKeyStores.KEY_PW, "false");
        assertArrayEquals(value, off.encrypt(value));
        assertArrayEquals(value, off.decrypt(value));
    }
}
