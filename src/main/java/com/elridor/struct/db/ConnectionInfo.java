/*
 * Holds the settings for one database connection as mutable string fields: the connection string,
 * a prefix, SSL flags and keystore values, encryption values, and a CS flag with a key version.
 * The constructor sets only the first five, and each remaining field starts null, except withCS.
 */
package com.elridor.struct.db;

/**
 * this class for database connection information.
 *
 */
public class ConnectionInfo {
    private String connectionString;
    private String prefix;
    /**
     * Flags such as withSSL, withEncrypt and withCS are stored as strings, not booleans, so
     * readers must compare the text.
     */
    private String withSSL;
    private String sslIdentityKSPw;
    private String sslTrustoreKSPw;
    private String withEncrypt;
    private String palias;
    private String pksFilePath;
    private String pkp;
    private String pksp;
    /**
     * Defaults to the text "false", so getCSEncrypt returns "false" and not null until setWithCS
     * is called.
     */
    private String withCS = "false";
    private String csKeyVer;

    public String getSslIdentityKSPw() {
        return sslIdentityKSPw;
    }

    public void setSslIdentityKSPw(String sslIdentityKSPw) {
        this.sslIdentityKSPw = sslIdentityKSPw;
    }

    public String getSslTrustoreKSPw() {
        return sslTrustoreKSPw;
    }

    public void setSslTrustoreKSPw(String sslTrustoreKSPw) {
        this.sslTrustoreKSPw = sslTrustoreKSPw;
    }

    public String getPksFilePath() {
        return pksFilePath;
    }

    public void setPksFilePath(String pksFilePath) {
        this.pksFilePath = pksFilePath;
    }

    public String getPkp() {
        return pkp;
    }

    public void setPkp(String pkp) {
        this.pkp = pkp;
    }

    public String getPksp() {
        return pksp;
    }

    public void setPksp(String pksp) {
        this.pksp = pksp;
    }

    public String getPalias() {
        return palias;
    }

    public void setPalias(String palias) {
        this.palias = palias;
    }

    public String getWithSSL() {
        return withSSL;
    }

    public void setWithSSL(String withSSL) {
        this.withSSL = withSSL;
    }

    /**
     * Fields not passed here, such as withEncrypt, palias, pksFilePath, pkp, pksp and csKeyVer,
     * remain null until their setters run.
     */
    public ConnectionInfo(String connectionString, String prefix, String withSSL, String sslIdentityKSPw, String sslTrustoreKSPw) {
        this.connectionString = connectionString;
        this.prefix = prefix;
        this.withSSL = withSSL;
        this.sslIdentityKSPw = sslIdentityKSPw;
        this.sslTrustoreKSPw = sslTrustoreKSPw;
    }

    public String getConnectionString() {
        return connectionString;
    }

    public void setConnectionString(String connectionString) {
        this.connectionString = connectionString;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getWithEncrypt() {
        return withEncrypt;
    }

    public void setWithEncrypt(String withEncrypt) {
        this.withEncrypt = withEncrypt;
    }

    public void setWithCS(String withCS) {
        this.withCS = withCS;
    }

    public void setCsKeyVer(String csVer) {
        this.csKeyVer = csVer;
    }

    /**
     * Returns withCS; the getter name differs from the field and setter names, so search by field
     * when tracing uses.
     */
    public String getCSEncrypt() {
        return this.withCS;
    }

    /**
     * Returns csKeyVer, which is null unless setCsKeyVer was called.
     */
    public String getcsKeyVer() {
        return this.csKeyVer;
    }
}
