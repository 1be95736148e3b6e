/*
 * Holds an RSA key pair used as a key-encryption key. decryptKeyByKEK unwraps a stored key's
 * encoded bytes with the private key, and encryptKeyByKEK wraps them with the public key. The
 * constructor loads both keys from one alias. They come from the current user's Windows
 * certificate store when all three store arguments are null, and from a JKS file otherwise.
 * DBEncryptor and CSEncryptor pass their keystore entries to it to recover raw AES and HMAC keys.
 */
package com.elridor.utils.security;

import com.elridor.utils.IOUtility;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KEKEncryptor {
	private final Logger LOG = LoggerFactory.getLogger(KEKEncryptor.class);
	private PrivateKey kek;
    private PublicKey publicKey;
    /**
     * Default alias, replaced by any palias argument that is not blank.
     */
    private String palias = "lfisPrimaryKey";
    
    public KEKEncryptor(String palias, String keystoreFile, String keyStorePw, String keyPw) throws CertificateException, NoSuchAlgorithmException, IOException, NoSuchProviderException, KeyStoreException, UnrecoverableKeyException {
    	
    	if(palias != null && !palias.trim().isEmpty())
    		this.palias = palias;
		KeyStore ks = null;
		
    	// All three must be null to take the Windows branch. A mix, such as a file path with a
    	// null password, goes to the JKS branch and throws on the null password.
    	if(null == keystoreFile && null == keyStorePw && null == keyPw ) {
    		// Windows certificate store of the current user
    		ks = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
    		// The Windows store is loaded with no stream and no password.
    		ks.load(null, null);
    		kek = (PrivateKey)ks.getKey(this.palias, null);
    	} else {
			ks = KeyStore.getInstance("JKS");
			InputStream readStream = null;
			try {
				readStream = new FileInputStream(keystoreFile);
				ks.load(readStream, keyStorePw.toCharArray());
				kek = (PrivateKey)ks.getKey(this.palias, keyPw.toCharArray());
			} finally
			{
				IOUtility.closeInputStream(readStream);
			}
    	}

		// The public key comes from the certificate under the same alias; if there is none,
		// getCertificate returns null and the constructor throws.
		Certificate cert = ks.getCertificate(this.palias);
		publicKey = cert.getPublicKey();
    }
    

    /**
     * Treats the entry's encoded bytes as RSA ciphertext and returns the plain key they contain.
     */
    public byte[] decryptKeyByKEK(Key dek) throws Exception {
    	try {
    		return privateDecrypt(dek.getEncoded());
    	} catch(Exception e) {
    			throw e ;
    	}
    }
    
    public byte[] encryptKeyByKEK(Key dek) throws Exception {
    	try {
    		return publicKeyEncrypt(dek.getEncoded());
    	} catch(Exception e) {
    			throw e ;
    	}
    }
    
    private byte[] publicKeyEncrypt(byte[] encoded) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
	    // "RSA" without mode or padding takes the provider's default, and both methods use the
	    // same string so wrap and unwrap match. Input must fit the modulus less padding: at most
	    // 245 bytes for a 2048-bit key with PKCS#1 padding.
	    Cipher cipher = Cipher.getInstance("RSA");
	    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
	    return cipher.doFinal(encoded);
	}


	private byte[] privateDecrypt(byte[] ciphertext) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, kek);
        return cipher.doFinal(ciphertext);
    }
}
