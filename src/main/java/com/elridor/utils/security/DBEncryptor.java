/*
 * Encrypts and decrypts byte values with AES-GCM under a data key. readAESKey loads that key from
 * a JCEKS entry and unwraps it with a KEKEncryptor. The initialDBEncryptKey overloads call
 * readAESKey only when their flag parses as true; until then dek stays null, and the one-argument
 * encrypt and decrypt return their input unchanged. New ciphertext is a random 12-byte IV followed
 * by the GCM output. decrypt tries that layout first and falls back to the fixed INITVECTOR for
 * values that have no leading IV.
 */
package com.elridor.utils.security;

import com.elridor.utils.IOUtility;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.springframework.stereotype.Service;

@Service
public class DBEncryptor {
	private String lfisKeystoreFileName = IOUtility.pathManipulation(System.getProperty("user.dir")) + "/../Tools/mystore";
	private byte[] dek;
	/**
	 * Opens the keystore and also recovers the DEK_ALIAS entry.
	 */
	static char[] defaultPw = { 'c', 'h', 'a', 'n', 'g', 'e', 'm', 'e'} ;
	public static final String DEK_ALIAS = "lfisAESKey";
	/**
	 * Only the decrypt fallback reads this fixed IV; encrypt never uses it.
	 */
	public static byte[] INITVECTOR;
	private static String AES_MODE = "AES/GCM/NoPadding";
	/**
	 * Length in bytes. GCMParameterSpec takes bits, so it is multiplied by 8, giving 128.
	 */
	private static final int GCM_TAG_LENGTH = 16;
	private static final int GCM_IV_LENGTH = 12;
	private static final SecureRandom RANDOM = new SecureRandom();
	static {
		try {
			INITVECTOR = Hex.decodeHex( "D1F5FCEA735157DC642B5C372FF71688".toCharArray());
		} catch (DecoderException e) {
			// the hex constant is well-formed, so this is not expected
		}
	}
	/**
	 * Overwrites dek on each call. If the store has no DEK_ALIAS entry, getKey returns null and
	 * the unwrap throws before dek is assigned.
	 */
	public void readAESKey( KEKEncryptor kek) throws Exception{
		
		FileInputStream fin = null;
		try {
			KeyStore ks = KeyStore.getInstance("jceks");
			fin = new FileInputStream(lfisKeystoreFileName);
			ks.load(fin, defaultPw );
			Key aesKey = ks.getKey(DEK_ALIAS,defaultPw);
			this.dek = kek.decryptKeyByKEK(aesKey);
		} catch(Exception e) {
			throw e ;
		} finally {
			IOUtility.closeInputStream(fin);
		}
	}
	
	/**
	 * Flips the lowest bit of every byte: 0x41 becomes 0x40 and 0x40 becomes 0x41. Applying it
	 * twice restores the input, and empty input gives an empty array.
	 */
	public byte[] xor(byte[] sour) { 
        byte[] tar=new byte[sour.length]; 
        byte xorV = (byte) 0x01;
        for(int i=0;i<sour.length;i++){   
              byte t=(byte) (sour[i]^xorV);  
              tar[i]=t; 
        } 
        return tar;
	}
	
	/**
	 * With no key loaded the input comes back as is, so the return value alone does not show
	 * whether it was encrypted.
	 */
	public byte[] encrypt(byte[] value)throws Exception {
		try {
			if(!needEncryptor())
				return value;
			return encrypt(dek, value);
		} catch(Exception e) {
			throw e ;
		}		
	}
	 
	
	
	private boolean needEncryptor() {
		return (dek!=null);
	}

	/** Each value gets its own random IV, which leads the returned bytes. */
	public byte[] encrypt(byte[] key, byte[] value) throws NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeyException {
	    // Output length is 12 + value.length + 16, so a 5-byte value gives 33 bytes. key must be
	    // 16, 24 or 32 bytes long for AES.
	    SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
	    Cipher cipher = Cipher.getInstance(AES_MODE);
	    byte[] iv = new byte[GCM_IV_LENGTH];
	    // A new IV on each call, because GCM must never reuse an IV under the same key.
	    RANDOM.nextBytes(iv);
	    final GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, iv);
	    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, gcmParameterSpec);
	    byte[] encrypted = cipher.doFinal(value);
	    // The IV goes first so decrypt can take it from offset 0 and read the ciphertext from
	    // offset 12.
	    return ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
		
	}
	
	public byte[] decrypt(byte[] value)throws Exception {
		try {
			if(!needEncryptor())
				return value;
			return decrypt(dek, value);
		} catch(Exception e) {
			throw e ;
		}
	}
	
	/** Reads the IV that leads the bytes; values written with the fixed INITVECTOR read as before. */
	private byte[] decrypt(byte[] key, byte[] encrypted) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
	    SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
	    Cipher cipher = Cipher.getInstance(AES_MODE);
	    byte[] original = null;
	    // Anything shorter than IV plus tag (28 bytes) cannot use the new layout, so it goes
	    // straight to the fixed-IV path.
	    if (encrypted.length >= GCM_IV_LENGTH + GCM_TAG_LENGTH) {
	        try {
	            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new GCMParameterSpec(GCM_TAG_LENGTH * 8, encrypted, 0, GCM_IV_LENGTH));
	            // Decrypts only the bytes after the IV. If the first 12 bytes are not the IV used
	            // to encrypt, the tag check throws AEADBadTagException, which sends the value to
	            // the fallback.
	            original = cipher.doFinal(encrypted, GCM_IV_LENGTH, encrypted.length - GCM_IV_LENGTH);
	        } catch (AEADBadTagException oldValue) {
	            // written with the fixed INITVECTOR
	        }
	    }
	    if (original == null) {
	        final GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(GCM_TAG_LENGTH * 8, INITVECTOR);
	        // Calling init again resets the cipher after the failed attempt. If this decryption
	        // fails as well, its exception goes to the caller.
	        cipher.init(Cipher.DECRYPT_MODE, skeySpec, gcmParameterSpec);
	        original = cipher.doFinal(encrypted);
	    }
	    return original;
	}
	
	/**
	 * Any flag other than a case-insensitive "true" leaves dek null, so encrypt and decrypt pass
	 * values through unchanged.
	 */
	public void initialDBEncryptKey(String palias, String pksFilePath, String pksp, String pkp, String withEncrypt) throws Exception{
		if(Boolean.parseBoolean(withEncrypt)) {
			KEKEncryptor kek = new KEKEncryptor(palias , pksFilePath, pksp, pkp);
			readAESKey(kek);
		}
	}
	
	public void initialDBEncryptKey(KEKEncryptor kek, String withEncrypt) throws Exception{
		if(Boolean.parseBoolean(withEncrypt)) {
			readAESKey(kek);
		}
	}

}
