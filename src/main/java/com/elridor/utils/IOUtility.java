package com.elridor.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utility class to close streams quietly and to clean text taken from outside before use.
 *
 */
public class IOUtility {
    private static final String PATH_CHARACTERS = "/\\:._-~ ";
    private static final String TOKEN_CHARACTERS = "-_.+/=";

    private IOUtility() {
    }

    /**
     * Closes each stream that is not null; a failure to close is ignored.
     */
    public static void closeOutputStream(OutputStream... streams) {
        for (OutputStream stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // nothing left to do with a stream that cannot be closed
                }
            }
        }
    }

    public static void closeInputStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // nothing left to do with a stream that cannot be closed
            }
        }
    }

    /**
     * Returns a copy of a file path that keeps letters, digits and path separators only.
     */
    public static String pathManipulation(String path) {
        return keep(path, PATH_CHARACTERS);
    }

    /**
     * Returns a copy of a token that keeps letters, digits and the Base64 and UUID signs only.
     */
    public static String tokenManipulation(String token) {
        return keep(token, TOKEN_CHARACTERS);
    }

    private static String keep(String text, String allowed) {
        if (text == null) {
            return null;
        }
        StringBuilder clean = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (Character.isLetterOrDigit(c) || allowed.indexOf(c) >= 0) {
                clean.append(c);
            }
        }
        return clean.toString();
    }
}
