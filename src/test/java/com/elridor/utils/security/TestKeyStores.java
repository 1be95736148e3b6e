package com.elridor.utils.security;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.Map;
import java.util.function.Supplier;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the key stores that a deployment provides, in a temporary folder: an RSA key pair made
 * with keytool (the KEK, also used as the JWE server and trust store), and the JCEKS stores
 * beside the encryptors' user.dir whose keys are wrapped by the KEK.
 */
final class TestKeyStores {
    static final String ALIAS = "lfisPrimaryKey";
    static final String STORE_PW = "storepass";
    static final String KEY_PW = "keypass";
    private static Path root;

    private TestKeyStores() {
    }

    /** The folder laid out as: kek.jks, Tools/, app/ (user.dir) and app/cert/. */
    static synchronized Path root() throws Exception {
        if (root == null) {
            Path dir = Files.createTempDirectory("keystores");
            Path kek = dir.resolve("kek.jks");
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA",
                    "-keysize", "2048", "-dname", "CN=lfis", "-validity", "2", "-storetype", "JKS",
                    "-keystore", kek.toString(), "-storepass", STORE_PW, "-keypass", KEY_PW)
                    .redirectErrorStream(true).redirectOutput(dir.resolve("keytool.log").toFile()).start();
            if (process.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            Files.createDirectories(dir.resolve("Tools"));
            Files.createDirectories(dir.resolve("app/cert"));
            Files.copy(kek, dir.resolve("app/cert/server.jks"), StandardCopyOption.REPLACE_EXISTING);
            Files.copy(kek, dir.resolve("app/cert/trust.jks"), StandardCopyOption.REPLACE_EXISTING);
            root = dir;
        }
        return root;
    }

    static String kekFile() throws Exception {
        return root().resolve("kek.jks").toString();
    }

    static KEKEncryptor kek() throws Exception {
        return new KEKEncryptor(ALIAS, kekFile(), STORE_PW, KEY_PW);
    }

    /** Writes Tools/NAME as a JCEKS store (password changeme) of the given keys, each wrapped by the KEK. */
    static void writeWrappedKeys(String name, Map<String, SecretKey> keys) throws Exception {
        KeyStore store = KeyStore.getInstance("jceks");
        store.load(null, null);
        KEKEncryptor kek = kek();
        for (Map.Entry<String, SecretKey> key : keys.entrySet()) {
            SecretKey wrapped = new SecretKeySpec(kek.encryptKeyByKEK(key.getValue()), "RAW");
            store.setKeyEntry(key.getKey(), wrapped, "changeme".toCharArray(), null);
        }
        try (OutputStream out = new FileOutputStream(root().resolve("Tools").resolve(name).toFile())) {
            store.store(out, "changeme".toCharArray());
        }
    }

    /** Creates an encryptor while user.dir is the folder beside Tools, as its fields read it then. */
    static <T> T createInUserDir(Supplier<T> constructor) throws Exception {
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", root().resolve("app").toString());
        try {
            return constructor.get();
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }
}
