/*
 * Supplies a fixed device username and default password, and passes strings through Encryptor's
 * AES-to-Base64 encrypt and its matching decrypt. getMDMEncryptedDefaultPassword is the default
 * password sent through that same encrypt step.
 */
package com.elridor.mdm;

import com.elridor.utils.security.Encryptor;

public class FaceModuleCredential {
    private static final String DEFAULT_DEVICE_USERNAME = "facepod";
    private static final String DEFAULT_DEVICE_PASSWORD = "12345";

    public static String getUserName() {
        return DEFAULT_DEVICE_USERNAME;
    }

    public static String getDefaultPassword() {
        return DEFAULT_DEVICE_PASSWORD;
    }

    public static String getMDMEncryptedDefaultPassword() {
        return Encryptor.encryptByAESToBase64(getDefaultPassword());
    }

    public static String encrypt(String content) {
        return Encryptor.encryptByAESToBase64(content);
    }

    public static String decrypt(String content) {
        return Encryptor.decryptByAESFromBase64(content);
    }
}
