package com.elridor.utils.security;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {
 
    private static byte[] SALT = Base64.getDecoder().decode("RqdqJQ8wB9T6Y+G5kLQ47vph7xS8S5T7lhT0TWDS1Y4=");
    private static byte[] INITVECTOR = Base64.getDecoder().decode("O8WR/bA2i3Cl8Lnb");
    
    private static String AES_MODE = "AES/GCM/NoPadding";
    private static final int GCM_TAG_LENGTH = 16;
 
    public static String encryptByAESToBase64(String value){
    	try {
    	    SecretKeySpec skeySpec = new SecretKeySpec(SALT, "AES");
    	    Cipher cipher = Cipher.getInstance(AES_MODE);
    	    final GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, INITVECTOR);
    	    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, gcmParameterSpec);
    	    byte[] encrypted = cipher.doFinal(value.getBytes());
    	    return Base64.getEncoder().encodeToString(encrypted);
    	} catch(Exception ex) {
    		return null;
    	}
    }
    
    public static String decryptByAESFromBase64(String encrypted){
    	try {
    	    SecretKeySpec skeySpec = new SecretKeySpec(SALT, "AES");
    	    Cipher cipher = Cipher.getInstance(AES_MODE);
    	    final GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, INITVECTOR);
    	    cipher.init(Cipher.DECRYPT_MODE, skeySpec, gcmParameterSpec);
    	    byte[] original = cipher.doFinal(Base64.getDecoder().decode(encrypted));
    	    return new String(original);
    	} catch(Exception ex) {
    		return null;
    	}
    }
    
    public static String encrypt(String value) {
    	return encryptByAESToBase64(value);
    }
    
    public static String decrypt(String value) {
    	return decryptByAESFromBase64(value);
    }
 
}
