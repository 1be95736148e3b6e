/*
 * Checks ImageUtils in this package with helpers shared from the imgprocess test class: raw builds
 * pixels of one colour, decode reads encoded bytes back through ImageIO, and assertSize checks the
 * dimensions. The single test goes through several paths in turn: raw to JPEG, BufferedImage to
 * raw and to JPEG, other pixel types, resizing, and a PNG file back to raw.
 */
package com.elridor.LFISFaceMatching.utils;

import static com.elridor.imgprocess.ImageUtilsTest.assertSize;
import static com.elridor.imgprocess.ImageUtilsTest.decode;
import static com.elridor.imgprocess.ImageUtilsTest.raw;
import static com.elridor.imgprocess.ImageUtilsTest.sixteenBit;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elridor.imgprocess.RawBuffer;
import com.elridor.imgprocess.exception.NotSupportedException;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageUtilsTest {

    @Test
    void imageHelpersConvertBothWays(@TempDir Path dir) throws Exception {
        for (int clr : new int[] {3, 4}) {
            assertSize(40, 20, decode(ImageUtils.rawToJpeg(raw(40, 20, clr), 40, 20, clr)));
            assertSize(20, 10, decode(ImageUtils.rawToJpeg(raw(40, 20, clr), 40, 20, clr, 0.5f)));
        }
        // Two bytes a pixel is refused. Only three and four bytes a pixel are encoded here.
        assertThrows(NotSupportedException.class, () -> ImageUtils.rawToJpeg(new byte[8], 2, 2, 2));
        // A null buffer fails with IllegalArgumentException, not NotSupportedException.
        assertThrows(IllegalArgumentException.class, () -> ImageUtils.rawToJpeg(null, 2, 2, 3));

        BufferedImage rgb = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        // 0xC8140A is red 200, green 20 and blue 10. The raw buffer stores it as B,G,R, so the
        // first three bytes are 10, 20, 200.
        rgb.setRGB(0, 0, 0xC8140A);
        RawBuffer raw = ImageUtils.bufferedImageToRaw(rgb);
        assertEquals(3, raw.getClrInBytes());
        assertArrayEquals(new byte[] {10, 20, (byte) 200}, Arrays.copyOf(raw.getBuffer(), 3));
        // A gray image gives one byte a pixel.
        assertEquals(1, ImageUtils.bufferedImageToRaw(new BufferedImage(4, 4, BufferedImage.TYPE_BYTE_GRAY)).getClrInBytes());
        assertThrows(NotSupportedException.class, () -> ImageUtils.bufferedImageToRaw(null));

        byte[] jpeg = ImageUtils.bufferedImageToJpegStream(rgb);
        RawBuffer decoded = ImageUtils.compressedStreamToRaw(jpeg);
        assertEquals(40, decoded.getWidth());
        assertEquals(20, decoded.getHeight());
        for (BufferedImage other : Arrays.asList(new BufferedImage(64, 48, BufferedImage.TYPE_4BYTE_ABGR),
                sixteenBit(64, 48), new BufferedImage(64, 48, BufferedImage.TYPE_USHORT_GRAY))) {
            assertSize(64, 48, decode(ImageUtils.bufferedImageToJpegStream(other)));
            // The image is fitted into the 100x100 box and enlarged when needed: 64x48 scales by
            // 100/64, giving 100x75.
            assertSize(100, 75, decode(ImageUtils.resizeToJPG(other, 100, 100)));
        }
        assertThrows(NotSupportedException.class, () -> ImageUtils.compressedStreamToRaw("no image".getBytes()));

        Path file = dir.resolve("a.png");
        ImageIO.write(rgb, "png", file.toFile());
        // PNG is lossless, so reading the file back gives exactly the bytes of the conversion
        // above.
        assertArrayEquals(raw.getBuffer(), ImageUtils.fileToRaw(file.toString()).getBuffer());

        BufferedImage wide = new BufferedImage(400, 300, BufferedImage.TYPE_3BYTE_BGR);
        assertSize(100, 75, decode(ImageUtils.resizeToJPG(wide, 100, 100)));
    }
}
