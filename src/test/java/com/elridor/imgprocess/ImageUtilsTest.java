package com.elridor.imgprocess;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elridor.imgprocess.exception.NotSupportedException;
import com.elridor.utils.VideoUtility;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ImageUtilsTest {

    /** A width x height image of one colour, as B,G,R or A,B,G,R bytes. */
    public static byte[] raw(int width, int height, int clrInBytes) {
        byte[] pixel = clrInBytes == 3 ? new byte[] {10, 20, (byte) 200} : new byte[] {(byte) 255, 10, 20, (byte) 200};
        byte[] raw = new byte[width * height * clrInBytes];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = pixel[i % clrInBytes];
        }
        return raw;
    }

    public static BufferedImage decode(byte[] encoded) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(encoded));
    }

    public static void assertSize(int width, int height, BufferedImage image) {
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
    }

    @Test
    void rawPixelsBecomeImageFiles() throws Exception {
        for (int clr : new int[] {3, 4}) {
            assertSize(40, 20, decode(ImageUtils.rawToJpeg(raw(40, 20, clr), 40, 20, clr)));
            assertSize(20, 10, decode(ImageUtils.rawToJpeg(raw(40, 20, clr), 40, 20, clr, 0.5f)));
            assertSize(40, 20, decode(ImageUtils.rawToBmp(raw(40, 20, clr), 40, 20, clr)));
            BufferedImage png = decode(ImageUtils.rawToPng(raw(40, 20, clr), 40, 20, clr));
            assertSize(40, 20, png);
            assertEquals(0xC8140A, png.getRGB(5, 5) & 0xFFFFFF);
        }
        assertThrows(NotSupportedException.class, () -> ImageUtils.rawToJpeg(new byte[8], 2, 2, 2));
        assertThrows(NotSupportedException.class, () -> ImageUtils.rawToBmp(new byte[8], 2, 2, 2));
        assertThrows(IllegalArgumentException.class, () -> ImageUtils.rawToPng(null, 2, 2, 3));
    }

    @Test
    void imageBytesAndFilesBecomeRawPixels(@TempDir Path dir) throws Exception {
        byte[] png = ImageUtils.rawToPng(raw(40, 20, 3), 40, 20, 3);
        RawBuffer buffer = ImageUtils.compressedStreamToRaw(png);
        assertEquals(3, buffer.getClrInBytes());
        assertEquals(40, buffer.getWidth());
        assertEquals(20, buffer.getHeight());
        assertArrayEquals(raw(40, 20, 3), buffer.getBuffer());

        File file = dir.resolve("a.png").toFile();
        Files.write(file.toPath(), png);
        assertArrayEquals(raw(40, 20, 3), ImageUtils.fileToRaw(file.getPath()).getBuffer());

        RawBuffer turned = ImageUtils.compressedStreamToRaw(withExifOrientation6(ImageUtils.rawToJpeg(raw(40, 20, 3), 40, 20, 3)));
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());

        assertThrows(NotSupportedException.class, () -> ImageUtils.compressedStreamToRaw("no image".getBytes()));
    }

    /** Inserts an APP1 Exif segment whose IFD0 holds orientation 6, after the JFIF APP0 segment. */
    static byte[] withExifOrientation6(byte[] jpeg) {
        byte[] app1 = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
        int at = 4 + (((jpeg[4] & 0xFF) << 8) | (jpeg[5] & 0xFF));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(jpeg, 0, at);
        out.write(app1, 0, app1.length);
        out.write(jpeg, at, jpeg.length - at);
        return out.toByteArray();
    }

    @Test
    void resizeKeepsAspectRatio() throws Exception {
        BufferedImage wide = new BufferedImage(400, 300, BufferedImage.TYPE_3BYTE_BGR);
        assertSize(100, 75, decode(ImageUtils.resizeToJPG(wide, 100, 100)));
        BufferedImage tall = new BufferedImage(300, 400, BufferedImage.TYPE_3BYTE_BGR);
        assertSize(75, 100, decode(ImageUtils.resizeToJPG(tall, 100, 100)));
        BufferedImage alpha = new BufferedImage(400, 300, BufferedImage.TYPE_4BYTE_ABGR);
        assertSize(100, 75, decode(ImageUtils.resizeToJPG(alpha, 100, 100)));
    }

    @Test
    void imageAndVideoFileNames() {
        for (String name : Arrays.asList("a.bmp", "b.JPG", "c.Jpeg", "d.png")) {
            assertTrue(ImageUtils.isLegalImageFile(name), name);
        }
        for (String name : Arrays.asList("clip.MP4", "b.mkv", "c.tar.Flv")) {
            assertTrue(VideoUtility.isLegalVideoFile(name), name);
        }
        assertFalse(ImageUtils.isLegalImageFile("a.gif"));
        assertFalse(VideoUtility.isLegalVideoFile("a.jpg"));
        assertFalse(ImageUtils.isLegalImageFile(null));
        assertFalse(ImageUtils.isLegalImageFile(""));
        assertFalse(VideoUtility.isLegalVideoFile(null));
        assertFalse(VideoUtility.isLegalVideoFile(""));
    }
}
