package com.elridor.struct;

/**
 * Deployment settings, all held as plain Strings, including on/off flags such as withSSL,
 * mongodbWithEncrypt and apiWithEncrypt. Nothing here parses or validates them, so callers decide
 * how the text is read. Key-store, trust-store and key passwords are kept as Strings and returned
 * unchanged by their getters. No toString is defined, so Object's default is used and field values
 * are not printed.
 */
public class DeployProperties {

	private String baseDBConnection;
	private String magicDBConnection;
	private String historyDBConnection;
	private String fileDBConnection;
	private String userDBConnection;
	private String auditDBConnection;
	private String transDBConnection;
	private String productKeyDBConnection;
	private String basicPath;
	private String prefix;
	private String withSSL;
	private String mongodbWithEncrypt;
	private String pkAlias;
	private String pksFilePath;
	private String pkKSP;
	private String pkKP;
	private String identityKSPw;
	private String trustKSPw;
	private String apiWithEncrypt;
	private String jweTrustStorePw;
	private String jweKeyAlias;
	private String jweKeyStorePw;
	private String jweKeyPw;
	/**
	 * The field starts with a capital letter, but the getter and setter use the bean property name
	 * legacyGettokenSupported. Renaming the accessors changes the property name seen by bean-based
	 * binding.
	 */
	private String LegacyGettokenSupported;

	public String getJweKeyAlias() {
		return jweKeyAlias;
	}

	public void setJweKeyAlias(String jweKeyAlias) {
		this.jweKeyAlias = jweKeyAlias;
	}

	/**
	 * @param jweTrustStorePw the jweTrustStorePw to set
	 */
	public void setJweTrustStorePw(String jweTrustStorePw) {
		this.jweTrustStorePw = jweTrustStorePw;
	}

	/**
	 * @param jweKeyStorePw the jweKeyStorePw to set
	 */
	public void setJweKeyStorePw(String jweKeyStorePw) {
		this.jweKeyStorePw = jweKeyStorePw;
	}

	/**
	 * @param jweKeyPw the jweKeyPw to set
	 */
	public void setJweKeyPw(String jweKeyPw) {
		this.jweKeyPw = jweKeyPw;
	}

	/**
	 * @return the apiWithEncrypt
	 */
	public String getApiWithEncrypt() {
		return apiWithEncrypt;
	}

	/**
	 * @param apiWithEncrypt the apiWithEncrypt to set
	 */
	public void setApiWithEncrypt(String apiWithEncrypt) {
		this.apiWithEncrypt = apiWithEncrypt;
	}

	/**
	 * @return the identityKSPw
	 */
	public String getIdentityKSPw() {
		return identityKSPw;
	}

	/**
	 * @param identityKSPw the identityKSPw to set
	 */
	public void setIdentityKSPw(String identityKSPw) {
		this.identityKSPw = identityKSPw;
	}

	/**
	 * @return the trustKSPw
	 */
	public String getTrustKSPw() {
		return trustKSPw;
	}

	/**
	 * @param trustKSPw the trustKSPw to set
	 */
	public void setTrustKSPw(String trustKSPw) {
		this.trustKSPw = trustKSPw;
	}

	/**
	 * @return the withSSL
	 */
	public String getWithSSL() {
		return withSSL;
	}

	/**
	 * @param withSSL the withSSL to set
	 */
	public void setWithSSL(String withSSL) {
		this.withSSL = withSSL;
	}

	public String getBaseDBConnection() {
		return baseDBConnection;
	}

	public void setBaseDBConnection(String baseDBConnection) {
		this.baseDBConnection = baseDBConnection;
	}

	public String getMagicDBConnection() {
		return magicDBConnection;
	}

	public void setMagicDBConnection(String magicDBConnection) {
		this.magicDBConnection = magicDBConnection;
	}

	public String getHistoryDBConnection() {
		return historyDBConnection;
	}

	public void setHistoryDBConnection(String historyDBConnection) {
		this.historyDBConnection = historyDBConnection;
	}

	public String getFileDBConnection() {
		return fileDBConnection;
	}

	public void setFileDBConnection(String fileDBConnection) {
		this.fileDBConnection = fileDBConnection;
	}

	public String getUserDBConnection() {
		return userDBConnection;
	}

	public void setUserDBConnection(String userDBConnection) {
		this.userDBConnection = userDBConnection;
	}

	public String getAuditDBConnection() {
		return auditDBConnection;
	}

	public void setAuditDBConnection(String auditDBConnection) {
		this.auditDBConnection = auditDBConnection;
	}

	public String getTransDBConnection() {
		return transDBConnection;
	}

	public void setTransDBConnection(String transDBConnection) {
		this.transDBConnection = transDBConnection;
	}

	public String getProductKeyDBConnection() {
		return productKeyDBConnection;
	}

	public void setProductKeyDBConnection(String productKeyDBConnection) {
		this.productKeyDBConnection = productKeyDBConnection;
	}

	public String getBasicPath() {
		return basicPath;
	}

	public void setBasicPath(String basicPath) {
		this.basicPath = basicPath;
	}

	/**
	 * @return the prefix
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * @param prefix the prefix to set
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * Returns the text before the first ';' of a connection string. For "t;a;b" it returns "t". A
	 * string with no ';' comes back whole. A null input returns null instead of throwing.
	 */
	public static String getDBType(String connectionString) {
		if (connectionString == null) {
			return null;
		}

		// String.split treats its argument as a regex. ';' has no special meaning there, so it
		// splits on the literal character.
		String[] contents = connectionString.split(";");
		return contents[0];
	}

	/**
	 * @return the mongodbWithEncrypt
	 */
	public String getMongodbWithEncrypt() {
		return mongodbWithEncrypt;
	}

	/**
	 * @param mongodbWithEncrypt the mongodbWithEncrypt to set
	 */
	public void setMongodbWithEncrypt(String mongodbWithEncrypt) {
		this.mongodbWithEncrypt = mongodbWithEncrypt;
	}

	/**
	 * @return the pkAlias
	 */
	public String getPkAlias() {
		return pkAlias;
	}

	/**
	 * @param pkAlias the pkAlias to set
	 */
	public void setPkAlias(String pkAlias) {
		this.pkAlias = pkAlias;
	}

	/**
	 * @return the pksFilePath
	 */
	public String getPksFilePath() {
		return pksFilePath;
	}

	/**
	 * @param pksFilePath the pksFilePath to set
	 */
	public void setPksFilePath(String pksFilePath) {
		this.pksFilePath = pksFilePath;
	}

	/**
	 * @return the pkKSP
	 */
	public String getPkKSP() {
		return pkKSP;
	}

	/**
	 * @param pkKSP the pkKSP to set
	 */
	public void setPkKSP(String pkKSP) {
		this.pkKSP = pkKSP;
	}

	/**
	 * @return the pkKP
	 */
	public String getPkKP() {
		return pkKP;
	}

	/**
	 * @param pkKP the pkKP to set
	 */
	public void setPkKP(String pkKP) {
		this.pkKP = pkKP;
	}

	/**
	 * @return the jweTrustStorePw
	 */
	public String getJweTrustStorePw() {
		return jweTrustStorePw;
	}

	/**
	 * @return the jweKeyStorePw
	 */
	public String getJweKeyStorePw() {
		return jweKeyStorePw;
	}

	/**
	 * @return the jweKeyPw
	 */
	public String getJweKeyPw() {
		return jweKeyPw;
	}

	/**
	 * @return the legacyGettokenSupported
	 */
	public String getLegacyGettokenSupported() {
		return LegacyGettokenSupported;
	}

	/**
	 * @param legacyGettokenSupported the legacyGettokenSupported to set
	 */
	public void setLegacyGettokenSupported(String legacyGettokenSupported) {
		// The parameter differs from the field only in case, so no this. qualifier is needed here.
		LegacyGettokenSupported = legacyGettokenSupported;
	}
}
