/*
 * Checks the credential encryption in FaceModuleCredential and Encryptor: Base64 output, round
 * trips and a different result on each call. It also checks reading text made with the older fixed
 * IV and getting null for input that does not decrypt.
 */
package com.elridor.utils.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.elridor.mdm.FaceModuleCredential;

import java.util.Base64;

import org.junit.jupiter.api.Test;

class EncryptorTest {

    @Test
    void credentialsEncryptToBase64AndBack() {
        String encrypted = FaceModuleCredential.encrypt("p@ss word");
        assertNotNull(encrypted);
        assertNotEquals("p@ss word", encrypted);
        assertEquals("p@ss word", FaceModuleCredential.decrypt(encrypted));
        assertEquals("p@ss word", Encryptor.decrypt(Encryptor.encrypt("p@ss word")));
        assertNotEquals(encrypted, FaceModuleCredential.encrypt("p@ss word"));
        // text written with the fixed IV, before each value got its own
        assertEquals("12345", FaceModuleCredential.decrypt("T+AitUbmMi/TAiEA0wqYtbhdNtHv"));
        assertEquals(FaceModuleCredential.getDefaultPassword(),
                FaceModuleCredential.decrypt(FaceModuleCredential.getMDMEncryptedDefaultPassword()));

        // Input that this code did not produce gives null rather than an exception.
        assertNull(Encryptor.decrypt("not its output"));
        byte[] tampered = Base64.getDecoder().decode(encrypted);
        // Flipping one bit of the first decoded byte must make decryption fail, which results in
        // null.
        tampered[0] ^= 1;
        assertNull(FaceModuleCredential.decrypt(Base64.getEncoder().encodeToString(tampered)));
    }
}
