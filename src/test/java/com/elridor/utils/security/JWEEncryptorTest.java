/*
 * Checks that JWEEncryptor turns a payload into a JWE string and reads it back, using the key
 * stores that TestKeyStores prepares.
 */
package com.elridor.utils.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class JWEEncryptorTest {

    @Test
    void payloadEncryptsToJweAndBack() throws Exception {
        JWEEncryptor encryptor = TestKeyStores.createInUserDir(JWEEncryptor::new);
        encryptor.initial(TestKeyStores.STORE_PW, TestKeyStores.STORE_PW, TestKeyStores.KEY_PW, TestKeyStores.ALIAS);
        byte[] payload = "{\"personId\":\"p1\"}".getBytes(StandardCharsets.UTF_8);

        String jwe = encryptor.encryptRsp(TestKeyStores.ALIAS, payload);
        // Compact JWE form has five dot-separated parts. The -1 limit keeps trailing empty parts
        // in the count instead of dropping them.
        assertEquals(5, jwe.split("\\.", -1).length);
        assertArrayEquals(payload, encryptor.decihperReq(jwe));
    }
}
