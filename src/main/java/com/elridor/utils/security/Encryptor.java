/*
 * Static helpers that encrypt strings with AES-GCM into Base64 text and decrypt them back, using
 * SALT as the AES key. Encryption puts a random 12-byte IV before the GCM output, then
 * Base64-encodes the whole. Decryption tries that layout first and falls back to the fixed
 * INITVECTOR for text with no leading IV. Every failure is caught and returned as null, and
 * encrypt and decrypt simply call the two main methods.
 */
package com.elridor.utils.security;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {
 
    /**
     * These decoded bytes are used directly as the AES key, so their length sets the AES key size.
     */
    private static byte[] SALT = Base64.getDecoder().decode("RqdqJQ8wB9T6Y+G5kLQ47vph7xS8S5T7lhT0TWDS1Y4=");
    /**
     * Only the decrypt fallback reads this.
     */
    private static byte[] INITVECTOR = Base64.getDecoder().decode("O8WR/bA2i3Cl8Lnb");
    
    private static String AES_MODE = "AES/GCM/NoPadding";
    private static final int GCM_TAG_LENGTH = 16;
    private static final int GCM_IV_LENGTH = 12;
    private static final SecureRandom RANDOM = new SecureRandom();
 
    /** Each value gets its own random IV, which leads the Base64 text. */
    public static String encryptByAESToBase64(String value){
    	try {
    	    SecretKeySpec skeySpec = new SecretKeySpec(SALT, "AES");
    	    Cipher cipher = Cipher.getInstance(AES_MODE);
    	    byte[] iv = new byte[GCM_IV_LENGTH];
    	    RANDOM.nextBytes(iv);
    	    final GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, iv);
    	    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, gcmParameterSpec);
    	    // Uses the platform default charset, as does new String in decrypt, so both ends must
    	    // run with the same default.
    	    byte[] encrypted = cipher.doFinal(value.getBytes());
    	    // Encodes 12 + n + 16 bytes for an n-byte input; with n = 4 that is 32 bytes, or 44
    	    // Base64 characters.
    	    return Base64.getEncoder().encodeToString(
    	    		ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
    	} catch(Exception ex) {
    		// Every failure, including a null value, returns null here.
    		return null;
    	}
    }
    
    /** Reads the IV that leads the text; text written with the fixed INITVECTOR reads as before. */
    public static String decryptByAESFromBase64(String encrypted){
    	try {
    	    SecretKeySpec skeySpec = new SecretKeySpec(SALT, "AES");
    	    Cipher cipher = Cipher.getInstance(AES_MODE);
    	    // Malformed Base64 throws IllegalArgumentException, which the outer catch turns into
    	    // null.
    	    byte[] data = Base64.getDecoder().decode(encrypted);
    	    byte[] original = null;
    	    // Fewer than 28 decoded bytes cannot hold an IV plus a tag, so only the fallback is
    	    // tried.
    	    if (data.length >= GCM_IV_LENGTH + GCM_TAG_LENGTH) {
    	        try {
    	            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new GCMParameterSpec(GCM_TAG_LENGTH * 8, data, 0, GCM_IV_LENGTH));
    	            original = cipher.doFinal(data, GCM_IV_LENGTH, data.length - GCM_IV_LENGTH);
    	        } catch (AEADBadTagException oldText) {
    	            // written with the fixed INITVECTOR
    	        }
    	    }
    	    // Runs when the data was too short or the tag failed with the leading IV. Calling init
    	    // again clears the failed state.
    	    if (original == null) {
    	        final GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, INITVECTOR);
    	        cipher.init(Cipher.DECRYPT_MODE, skeySpec, gcmParameterSpec);
    	        original = cipher.doFinal(data);
    	    }
    	    return new String(original);
    	} catch(Exception ex) {
    		// A wrong key, bad input and other errors all return null, so callers cannot tell them
    		// apart.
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
