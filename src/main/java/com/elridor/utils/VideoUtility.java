package com.elridor.utils;

import java.util.Arrays;
import java.util.List;

import org.springframework.util.StringUtils;

/**
 * Utility class to check whether a file is a video file by its extension.
 *
 */
public class VideoUtility {
    private static List<String> videoSuffix = Arrays.asList("MP4","MOV",
        "AVI","WMV","ASF","RM","RMVB","MPG","MPEG","M2V", "VOB","MKV","DIVX","SWF", "FLV");

    public static boolean isLegalVideoFile(String fName)
    {
        // Null or empty names are not videos.
        if (StringUtils.isEmpty(fName)) {
            return false;
        }
        // Without a dot, lastIndexOf gives -1, so the whole name is used; "mp4" alone passes.
        // "a.tar.MKV" yields "MKV".
        String suffix = fName.substring(fName.lastIndexOf(".")+1).toUpperCase();
        return videoSuffix.contains(suffix);
    }
}
