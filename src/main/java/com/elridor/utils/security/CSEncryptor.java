/*
 * Computes and checks hex-encoded HMAC-SHA256 checksums of strings, using keys looked up by alias.
 * An initialCSEncryptor overload whose flag parses as true calls readCSKey. readCSKey loads every
 * entry of a JCEKS keystore beside the working directory, unwraps each one with the given
 * KEKEncryptor and caches the raw bytes in csKeys by alias. computeCS and compareCS then look up
 * an alias and run the shared buildMac and getMacValue pair. Both need readCSKey to have run
 * first, since csKeys starts out null.
 */
package com.elridor.utils.security;

import com.elridor.utils.IOUtility;

import java.io.FileInputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class CSEncryptor {
	private final Logger LOG = LoggerFactory.getLogger(CSEncryptor.class);
	/**
	 * Built once, at construction, from the user.dir system property, so the keystore is found in
	 * a Tools folder beside the working directory.
	 */
	private String lfisKeystoreFileName = IOUtility.pathManipulation(System.getProperty("user.dir")) + "/../Tools/csstore";
	private Map<String, byte[]> csKeys;
	private boolean needCS;
	private static final String KEY_TYPE = "HmacSHA256";
	/**
	 * The same password opens the keystore and recovers every entry in it.
	 */
	private static final char[] defaultPw = {'c', 'h', 'a', 'n', 'g', 'e', 'm', 'e'};
	
	
	/**
	 * Any withEncrypt other than a case-insensitive "true" leaves needCS false and loads no keys.
	 * The other four arguments go to the KEKEncryptor constructor.
	 */
	public void initialCSEncryptor(String palias, String pksFilePath, String pksp, String pkp, String withEncrypt) throws Exception{
		if(Boolean.parseBoolean(withEncrypt)) {
			KEKEncryptor kek = new KEKEncryptor(palias , pksFilePath, pksp, pkp);
			readCSKey(kek);		
			needCS = true;
		}
	}
	
	public void initialCSEncryptor(KEKEncryptor kek, String withEncrypt) throws Exception{
		if(Boolean.parseBoolean(withEncrypt)) {			
			readCSKey(kek);		
			needCS = true;
		}
	}
	
 
	public boolean needCS() {
		return needCS;
	}

	/**
	 * Each call puts a fresh map into csKeys, so a reload drops aliases that have left the store.
	 * Each entry holds bytes wrapped by the KEK, and decryptKeyByKEK turns them into the plain
	 * HMAC key.
	 */
	public void readCSKey(KEKEncryptor kek) throws Exception  {
		FileInputStream fin = null;
		try {
			KeyStore ks = KeyStore.getInstance("jceks");
			fin = new FileInputStream(lfisKeystoreFileName);
			ks.load(fin, defaultPw);

			Enumeration<String> aliases = ks.aliases();
			if (aliases != null) {
				this.csKeys = new HashMap<>();
				String alias = null;
				while (aliases.hasMoreElements()) {
					alias = aliases.nextElement();
					Key cskey = ks.getKey(alias, defaultPw);
					this.csKeys.put(alias, kek.decryptKeyByKEK(cskey));
				}
			}

		} catch(Exception e) {
			throw e ;
		} finally {
			// Runs on success and on failure; fin is still null if opening the file threw.
			IOUtility.closeInputStream(fin);
		}
	}
	
	public String computeCS(String source, String alias) throws Exception {
		
		byte[] key = csKeys.get(alias);
		if(null != key)
			return computeCS(source, key);
		else
			throw new InvalidKeyException("Invaild key alias for checksum");
	}


	/**
	 * Encodes source with the platform default charset, so both sides must use the same charset
	 * for their checksums to match.
	 */
	public static String computeCS(String source , byte[] key) throws NoSuchAlgorithmException, InvalidKeyException {
		Mac mac = buildMac(key);
		return getMacValue(source.getBytes(), mac);

	}
	
	/**
	 * Recomputes the checksum and compares hex text with equals. The comparison is case-sensitive
	 * against the lowercase hex from getMacValue, so "AB12" never matches "ab12", and a null
	 * targetCS gives false.
	 */
	public boolean compareCS(String source, String targetCS, String alias) throws NoSuchAlgorithmException, InvalidKeyException {
		byte[] key = csKeys.get(alias);
		if(null != key) {
			Mac mac = buildMac(key);
			String sCs = getMacValue(source.getBytes(), mac);
			return  sCs.equals(targetCS);
		}
		else
			throw new InvalidKeyException("Invalid key alias for checksum");
	}

	/**
	 * Builds a new Mac on every call, because a Mac instance carries state between updates.
	 */
	private static Mac buildMac(byte[] key) throws NoSuchAlgorithmException, InvalidKeyException {
		SecretKey secretKey = new SecretKeySpec(key ,KEY_TYPE);
		Mac mac = Mac.getInstance(KEY_TYPE);
		mac.init(secretKey);
		return mac;
	}

	private static String getMacValue(byte[] data , Mac mac ) {
		byte[] bytes = mac.doFinal(data);
		// Each HMAC-SHA256 output byte becomes two lowercase hex digits, so 32 bytes always give
		// 64 characters.
		return new String(Hex.encodeHex(bytes));
	}
}
