/*
 * Wraps byte payloads as compact JWE strings, using RSA-OAEP-256 to carry the key and
 * A128CBC-HS256 for the content, and unwraps them again. initial stores the passwords and the
 * alias of the private key. Both encryptRsp and decihperReq reopen their JKS file on every call.
 * encryptRsp takes the recipient's public key from the truststore certificate under the clientIP
 * alias. decihperReq uses the server keystore's private key under keyAlias. Each method fails on a
 * null field until initial has set the password it needs.
 */
package com.elridor.utils.security;

import com.elridor.utils.IOUtility;
import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.RSADecrypter;
import com.nimbusds.jose.crypto.RSAEncrypter;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class JWEEncryptor {
	private static Logger LOG = LoggerFactory.getLogger(JWEEncryptor.class); 
	private String keyAlias;
	
	private String trustKSPw;
	private String serverKSPw;
	private String keyPw;
	private JWEAlgorithm ALG = JWEAlgorithm.RSA_OAEP_256;
	private EncryptionMethod ENC = EncryptionMethod.A128CBC_HS256;
	
	private String keystoreFilename = IOUtility.pathManipulation(System.getProperty("user.dir")) +"/cert/server.jks";
	private String truststoreFilename = IOUtility.pathManipulation(System.getProperty("user.dir")) +"/cert/trust.jks";
	
	/**
	 * Null or empty arguments keep the earlier value instead of clearing it, so later calls can
	 * update fields one at a time.
	 */
	public void initial(String trustKSPw, String serverKSPw, String keyPw, String keyAlias) {
		if(null != trustKSPw && !trustKSPw.isEmpty())
			this.trustKSPw = trustKSPw;
		if(null != serverKSPw && !serverKSPw.isEmpty())
			this.serverKSPw = serverKSPw;
		if(null != keyPw && !keyPw.isEmpty())
			this.keyPw = keyPw;			
		if(null != keyAlias && !keyAlias.isEmpty())
			this.keyAlias = keyAlias;
	}
	
	public String encryptRsp(String clientIP, byte[] plainText) throws Exception {
		
		KeyStore ks = KeyStore.getInstance("JKS"); 
		 InputStream readStream = null;
		 try {
			 readStream = new FileInputStream(truststoreFilename);
			 ks.load(readStream, trustKSPw.toCharArray());
		}finally
		{
			IOUtility.closeInputStream(readStream);
		}
		
		// clientIP serves as the truststore alias; if no certificate is stored under it,
		// getCertificate returns null and this line throws.
		RSAPublicKey rsaPublicKey = (RSAPublicKey) ks.getCertificate(clientIP).getPublicKey();
 
        KeyGenerator keyGenerator = null;
		try {
			keyGenerator = KeyGenerator.getInstance("AES");
		} catch (NoSuchAlgorithmException e) {
			LOG.error("encryptor for JWE occurs error,", e);
			throw e ;
		}
        // cekBitLength is 256 for A128CBC-HS256: half for the HMAC key and half for AES-128-CBC.
        keyGenerator.init(ENC.cekBitLength());
        // A new content key for each response. RSAEncrypter wraps it with the client's public key.
        SecretKey cek = keyGenerator.generateKey();
 
        JWEObject jwe =
            new JWEObject(
            		new JWEHeader(ALG, ENC),
                new Payload(plainText));
 
        try {
			jwe.encrypt(new RSAEncrypter(rsaPublicKey, cek));
		} catch (JOSEException e) {
			LOG.error("encryptor for JWE occurs error {}",e);
			throw e ;
		}
 
        // Compact serialization gives five Base64URL parts joined by dots.
        return jwe.serialize();
	}
	
	
	public byte[] decihperReq(String cipherText) throws Exception {
		
		KeyStore ks = KeyStore.getInstance("JKS"); 
		 InputStream readStream = null;
		 byte[] result = null;
		 try {
			 readStream = new FileInputStream(keystoreFilename);
			 ks.load(readStream, serverKSPw.toCharArray());
			 // The cast fails if the entry under keyAlias is not an RSA private key.
			 RSAPrivateKey rsaPrivateKey =  (RSAPrivateKey) ks.getKey(keyAlias, keyPw.toCharArray());
			 // Malformed compact text makes parse throw before any decryption happens.
			 JWEObject jwe = JWEObject.parse(cipherText);
			 try {
				jwe.decrypt(new RSADecrypter(rsaPrivateKey));
			} catch (JOSEException e) {
				LOG.error("decihper for JWE occurs error {}",e);
				throw e ;
			}
			 // Reached only after a successful decrypt, so on this path result holds the payload
			 // bytes.
			 result = jwe.getPayload().toBytes();
			} finally {
				IOUtility.closeInputStream(readStream);
			}
		
        return result;
	}
	

}
