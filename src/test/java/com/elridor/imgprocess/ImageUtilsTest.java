/*
 * Checks the ImageUtils conversions between raw pixel buffers and encoded images, both ways. It
 * covers Exif orientation on JPEG and on 16-bit PNG input, aspect-preserving resize, and the image
 * and video file-name checks. Its public static helpers are shared with the other ImageUtilsTest.
 */
package com.elridor.imgprocess;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elridor.imgprocess.exception.NotSupportedException;
import com.elridor.utils.VideoUtility;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ImageUtilsTest {

    /** A width x height image of one colour, as B,G,R or A,B,G,R bytes. */
    public static byte[] raw(int width, int height, int clrInBytes) {
        // Colour 0xC8140A (red 200, green 20, blue 10) stored blue first. The four-byte form puts
        // an opaque alpha of 255 in front.
        byte[] pixel = clrInBytes == 3 ? new byte[] {10, 20, (byte) 200} : new byte[] {(byte) 255, 10, 20, (byte) 200};
        // One byte per channel per pixel: 40x20 at 3 bytes is 2400 bytes.
        byte[] raw = new byte[width * height * clrInBytes];
        for (int i = 0; i < raw.length; i++) {
            // i % clrInBytes repeats the pixel. With 4 bytes, index 5 takes pixel[1], which is 10.
            raw[i] = pixel[i % clrInBytes];
        }
        return raw;
    }

    public static BufferedImage decode(byte[] encoded) throws Exception {
        // ImageIO.read returns null for bytes it cannot decode, so assertSize would then fail with
        // a NullPointerException.
        return ImageIO.read(new ByteArrayInputStream(encoded));
    }

    /** A 16-bit RGB image, of the custom type (0) that ImageIO gives for a 16-bit PNG. */
    public static BufferedImage sixteenBit(int width, int height) {
        // sRGB with three unsigned 16-bit channels, opaque, with no alpha.
        ColorModel model = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false,
                Transparency.OPAQUE, DataBuffer.TYPE_USHORT);
        return new BufferedImage(model, model.createCompatibleWritableRaster(width, height), false, null);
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
            // The mask drops the alpha byte from getRGB. Both the 3-byte and the 4-byte inputs
            // must give the same colour.
            assertEquals(0xC8140A, png.getRGB(5, 5) & 0xFFFFFF);
        }
        assertThrows(NotSupportedException.class, () -> ImageUtils.rawToJpeg(new byte[8], 2, 2, 2));
        // BMP refuses two bytes a pixel just as JPEG does. A null buffer for PNG fails with
        // IllegalArgumentException instead.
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
        // PNG is lossless, so decoding gives back the same B,G,R bytes that were encoded.
        assertArrayEquals(raw(40, 20, 3), buffer.getBuffer());

        File file = dir.resolve("a.png").toFile();
        Files.write(file.toPath(), png);
        assertArrayEquals(raw(40, 20, 3), ImageUtils.fileToRaw(file.getPath()).getBuffer());

        // Orientation 6 makes the decoder turn the image a quarter turn, so 40x20 comes back as
        // 20x40.
        RawBuffer turned = ImageUtils.compressedStreamToRaw(withExifOrientation6(ImageUtils.rawToJpeg(raw(40, 20, 3), 40, 20, 3)));
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        ByteArrayOutputStream deep = new ByteArrayOutputStream();
        ImageIO.write(sixteenBit(40, 20), "png", deep);
        // The same quarter turn is checked for a 16-bit PNG, whose orientation sits in an eXIf
        // chunk.
        RawBuffer deepTurned = ImageUtils.compressedStreamToRaw(pngWithExifOrientation6(deep.toByteArray()));
        assertEquals(20, deepTurned.getWidth());
        assertEquals(40, deepTurned.getHeight());

        assertThrows(NotSupportedException.class, () -> ImageUtils.compressedStreamToRaw("no image".getBytes()));
    }

    /** Exif data whose IFD0 holds orientation 6. */
    private static final byte[] ORIENTATION_6 = {'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};

    /** Inserts an APP1 Exif segment whose IFD0 holds orientation 6, after the JFIF APP0 segment. */
    static byte[] withExifOrientation6(byte[] jpeg) {
        byte[] app1 = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0};
        // Bytes 4 and 5 hold the big-endian length of the segment after SOI and its marker. That
        // length counts its own two bytes, so 4 plus it points just past that segment.
        int at = 4 + (((jpeg[4] & 0xFF) << 8) | (jpeg[5] & 0xFF));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(jpeg, 0, at);
        out.write(app1, 0, app1.length);
        out.write(ORIENTATION_6, 0, ORIENTATION_6.length);
        out.write(jpeg, at, jpeg.length - at);
        return out.toByteArray();
    }

    /** Inserts an eXIf chunk whose IFD0 holds orientation 6, after the PNG signature and IHDR chunk. */
    static byte[] pngWithExifOrientation6(byte[] png) {
        byte[] type = {'e', 'X', 'I', 'f'};
        CRC32 crc = new CRC32();
        crc.update(type, 0, type.length);
        crc.update(ORIENTATION_6, 0, ORIENTATION_6.length);
        // A PNG chunk is a 4-byte data length, the 4-byte type, the data and a 4-byte CRC over
        // type and data, hence 12 extra bytes. ByteBuffer writes big-endian by default, as PNG
        // needs.
        byte[] chunk = ByteBuffer.allocate(12 + ORIENTATION_6.length).putInt(ORIENTATION_6.length).put(type)
                .put(ORIENTATION_6).putInt((int) crc.getValue()).array();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 33 is the 8-byte signature plus the IHDR chunk: 4 + 4 + 13 data + 4 bytes.
        out.write(png, 0, 33);
        out.write(chunk, 0, chunk.length);
        out.write(png, 33, png.length - 33);
        return out.toByteArray();
    }

    @Test
    void resizeKeepsAspectRatio() throws Exception {
        BufferedImage wide = new BufferedImage(400, 300, BufferedImage.TYPE_3BYTE_BGR);
        // Fitting into 100x100 takes the smaller factor. For 400x300 that is 0.25, giving 100x75;
        // for 300x400 it gives 75x100.
        assertSize(100, 75, decode(ImageUtils.resizeToJPG(wide, 100, 100)));
        BufferedImage tall = new BufferedImage(300, 400, BufferedImage.TYPE_3BYTE_BGR);
        assertSize(75, 100, decode(ImageUtils.resizeToJPG(tall, 100, 100)));
        // Four-byte ABGR, 16-bit RGB and 16-bit gray sources resize the same way.
        for (BufferedImage other : Arrays.asList(new BufferedImage(400, 300, BufferedImage.TYPE_4BYTE_ABGR),
                sixteenBit(400, 300), new BufferedImage(400, 300, BufferedImage.TYPE_USHORT_GRAY))) {
            assertSize(100, 75, decode(ImageUtils.resizeToJPG(other, 100, 100)));
        }
    }

    @Test
    void imageAndVideoFileNames() {
        // Extensions match regardless of case: JPG and Jpeg both pass.
        for (String name : Arrays.asList("a.bmp", "b.JPG", "c.Jpeg", "d.png")) {
            assertTrue(ImageUtils.isLegalImageFile(name), name);
        }
        // Only the last extension counts, so c.tar.Flv is a video.
        for (String name : Arrays.asList("clip.MP4", "b.mkv", "c.tar.Flv")) {
            assertTrue(VideoUtility.isLegalVideoFile(name), name);
        }
        assertFalse(ImageUtils.isLegalImageFile("a.gif"));
        assertFalse(VideoUtility.isLegalVideoFile("a.jpg"));
        // Null and empty names give false rather than throwing.
        assertFalse(ImageUtils.isLegalImageFile(null));
        assertFalse(ImageUtils.isLegalImageFile(""));
        assertFalse(VideoUtility.isLegalVideoFile(null));
        assertFalse(VideoUtility.isLegalVideoFile(""));
    }
}
