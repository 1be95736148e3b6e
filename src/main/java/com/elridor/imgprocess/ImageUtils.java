/*
 * Converts between raw interleaved pixel byte arrays and encoded BMP, PNG or JPEG bytes, and
 * decodes compressed bytes or files back into a RawBuffer. Encoding fills a new BufferedImage's
 * own backing byte array with the raw bytes, optionally scales or redraws it, then hands it to a
 * format-specific ImageIO writer. Decoding reads with ImageIO, applies EXIF orientation for
 * in-memory streams, and flattens the result to 3-byte BGR or 1-byte gray. toBgr is the shared
 * fallback that turns alpha, custom or other unsupported image types into 3-byte BGR before a
 * writer, the affine op or the raw flattening sees them.
 */
package com.elridor.imgprocess;

import com.elridor.imgprocess.exception.NotSupportedException;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.bmp.BMPImageWriteParam;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;

import org.springframework.util.StringUtils;

public class ImageUtils {

    /**
     * Upper-case suffixes for isLegalImageFile, which upper-cases the text after the last dot
     * before the lookup, so entries must stay upper case.
     */
    private static List<String> imageSuffix = Arrays.asList("BMP", "JPG", "JPEG", "PNG");

    static {
        // Runs once at class load and turns off ImageIO's temporary-file cache, so the image
        // streams created here are buffered in memory rather than on disk.
        ImageIO.setUseCache(false);
    }
    
    private ImageUtils() {
    }

    /**
     * Passes a scale of exactly 1.0f, so the resize branch is skipped and the image goes straight
     * to the 0.85-quality JPEG encoder.
     */
    public static byte[] rawToJpeg(byte[] rawBytes, int width, int height, int clrInBytes) throws IOException, NotSupportedException {
        return rawToJpeg(rawBytes, width, height, clrInBytes, 1.0f);
    }

    public static byte[] rawToBmp(byte[] rawBytes, int width, int height, int clrInBytes) throws IOException, NotSupportedException {
        if (rawBytes == null) {
            throw new IllegalArgumentException("rawBytes is null.");
        }
        // Only 3 or 4 bytes per pixel map to an image type: 3 expects B,G,R order per pixel and 4
        // expects A,B,G,R; any other count is rejected before allocation.
        int type = (clrInBytes == 3) ? BufferedImage.TYPE_3BYTE_BGR : ((clrInBytes == 4) ? BufferedImage.TYPE_4BYTE_ABGR : -1);
        if (type == -1) {
            throw new NotSupportedException(String.format("clrInBytes %d is not supported.", clrInBytes));
        }
        BufferedImage bufferedImage = new BufferedImage(width, height, type);
        byte[] data = ((DataBufferByte) bufferedImage.getRaster().getDataBuffer()).getData();
        // Copies rawBytes.length bytes into the image's backing array: a 2x2 image at 3 bytes per
        // pixel needs exactly 12, a longer array makes arraycopy throw IndexOutOfBoundsException,
        // and a shorter one leaves the remaining bytes at zero.
        System.arraycopy(rawBytes, 0, data, 0, rawBytes.length);
        // The BMP writer takes no alpha, so 4-byte input is redrawn into 3-byte BGR.
        if (clrInBytes == 4) {
            bufferedImage = toBgr(bufferedImage);
        }
        return bufferedImageToBmpStream(bufferedImage);
    }

    public static byte[] rawToPng(byte[] rawBytes, int width, int height, int clrInBytes) throws IOException, NotSupportedException {
        if (rawBytes == null) {
            throw new IllegalArgumentException("rawBytes is null.");
        }

        int type = (clrInBytes == 3) ? BufferedImage.TYPE_3BYTE_BGR : ((clrInBytes == 4) ? BufferedImage.TYPE_4BYTE_ABGR : -1);
        if (type == -1) {
            throw new NotSupportedException(String.format("clrInBytes %d is not supported.", clrInBytes));
        }
        BufferedImage bufferedImage = new BufferedImage(width, height, type);
        byte[] data = ((DataBufferByte) bufferedImage.getRaster().getDataBuffer()).getData();

        // Unlike rawToBmp, 4-byte input keeps its alpha channel here, since no toBgr redraw
        // happens before PNG encoding.
        System.arraycopy(rawBytes, 0, data, 0, rawBytes.length);
        return bufferedImageToPngStream(bufferedImage);
    }

    /**
     * Builds the image as rawToBmp does, then scales by drawing into a new 3-byte BGR image whose
     * sides are truncated products, e.g. 641x480 at 0.5f gives 320x240. A scale small enough to
     * truncate a side to 0 makes the BufferedImage constructor throw IllegalArgumentException.
     */
    public static byte[] rawToJpeg(byte[] rawBytes, int width, int height, int clrInBytes, float scaled)
            throws NotSupportedException, IOException {
        if (rawBytes == null) {
            throw new IllegalArgumentException("rawBytes is null.");
        }
        int type = (clrInBytes == 3) ? BufferedImage.TYPE_3BYTE_BGR : ((clrInBytes == 4) ? BufferedImage.TYPE_4BYTE_ABGR : -1);
        if (type == -1) {
            throw new NotSupportedException(String.format("clrInBytes %d is not supported.", clrInBytes));
        }

        BufferedImage bufferedImage = new BufferedImage(width, height, type);
        byte[] data = ((DataBufferByte) bufferedImage.getRaster().getDataBuffer()).getData();

        System.arraycopy(rawBytes, 0, data, 0, rawBytes.length);

        // Exact float comparison: only 1.0f skips the redraw, while any other value, including one
        // above 1, enlarges or shrinks the image.
        if (scaled != 1.0f) {
            BufferedImage resizedBI = new BufferedImage((int) (width * scaled), (int) (height * scaled),
                    BufferedImage.TYPE_3BYTE_BGR);
            Graphics2D g = resizedBI.createGraphics();
            g.drawImage(bufferedImage, 0, 0, (int) (width * scaled), (int) (height * scaled), null);
            g.dispose();
            bufferedImage = resizedBI;
        }
        return bufferedImageToJpegStream(bufferedImage);
    }

    /**
     * Reads the EXIF orientation (1 to 8) from the original encoded bytes rather than the decoded
     * image and builds the matching affine transform; orientations 5 to 8 swap width and height
     * for the output. An absent EXIF directory returns the input as is, and any exception, such as
     * a missing orientation tag or a null image, is printed to stdout and the input image is
     * returned unchanged.
     */
    private static BufferedImage autoRotate(byte[] imageData, BufferedImage image) {
        BufferedImage destinationImage = image;
        try {
            Metadata metadata = ImageMetadataReader.readMetadata(new ByteArrayInputStream(imageData));
            Directory directory = metadata.getFirstDirectoryOfType(ExifIFD0Directory.class);
            if (directory != null) {
                int orientation = directory.getInt(ExifIFD0Directory.TAG_ORIENTATION);
                AffineTransform transform = new AffineTransform();
                int width = image.getWidth();
                int height = image.getHeight();
                // Worked case 6 on a 400x300 image: rotating by PI/2 maps (x,y) to (-y,x), and the
                // earlier translate by height adds 300 to x, so x becomes 300-y in 0..300 and y
                // becomes x in 0..400, filling a 300x400 result.
                switch (orientation) {
                case 1:
                    break;
                case 2: // Flip X
                    transform.scale(-1.0, 1.0);
                    transform.translate(-width, 0);
                    destinationImage = transform(image, transform, width, height);
                    break;
                case 3: // PI rotation
                    transform.translate(width, height);
                    transform.rotate(Math.PI);
                    destinationImage = transform(image, transform, width, height);
                    break;
                case 4: // Flip Y
                    transform.scale(1.0, -1.0);
                    transform.translate(0, -height);
                    destinationImage = transform(image, transform, width, height);
                    break;
                case 5: // - PI/2 and Flip X
                    transform.scale(-1.0, 1.0);
                    transform.rotate(Math.toRadians(90));
                    destinationImage = transform(image, transform, height, width);
                    break;
                case 6: // -PI/2 and -width
                    transform.translate(height, 0);
                    transform.rotate(Math.PI / 2);
                    destinationImage = transform(image, transform, height, width);
                    break;
                case 7: // PI/2 and Flip
                    transform.translate(height, width);
                    transform.scale(-1.0, 1.0);
                    transform.rotate(3 * Math.PI / 2);
                    destinationImage = transform(image, transform, height, width);
                    break;
                case 8: // PI / 2
                    transform.translate(0, width);
                    transform.rotate(3 * Math.PI / 2);
                    destinationImage = transform(image, transform, height, width);
                    break;
                default:
                    break;
                }
            }
        } catch (Exception e) {
            System.out.println("Failed to auto-roate image:" + e.getMessage());
        }
        return destinationImage;
    }

    /**
     * Filters with bicubic interpolation into a new image of the requested size; pixels the
     * transform maps outside 0..newWidth or 0..newHight are clipped, so quarter-turn callers must
     * pass the swapped sizes.
     */
    private static BufferedImage transform(BufferedImage image, AffineTransform transform, int newWidth, int newHight) {
        AffineTransformOp op = new AffineTransformOp(transform, AffineTransformOp.TYPE_BICUBIC);
        // No image of the custom type (0), e.g. a 16-bit PNG, can be constructed or filtered, so
        // such a source is redrawn into 3-byte BGR first.
        if (image.getType() == BufferedImage.TYPE_CUSTOM) {
            image = toBgr(image);
        }
        // The destination takes the (possibly converted) source type, so bufferedImageToRaw later
        // sees the same image type as it would have without rotation.
        BufferedImage destinationImage = new BufferedImage(newWidth, newHight, image.getType());
        op.filter(image, destinationImage);
        return destinationImage;
    }

    /**
     * Produces 1 byte per pixel for 8-bit gray and 3 bytes (B,G,R) per pixel for everything else.
     * Null input, which ImageIO.read returns when no reader matches the data, is reported as
     * NotSupportedException.
     */
    public static RawBuffer bufferedImageToRaw(BufferedImage bufferedImage) throws NotSupportedException {

        if (bufferedImage == null) {
            throw new NotSupportedException("Not supported image type.");
        }

        int type = bufferedImage.getType();

        // Every other type, e.g. int RGB or 4-byte ABGR from a PNG, is redrawn into 3-byte BGR,
        // which drops any alpha.
        if (type != BufferedImage.TYPE_3BYTE_BGR && type != BufferedImage.TYPE_BYTE_GRAY) {
            bufferedImage = toBgr(bufferedImage);
        }

        // getData() copies the raster, so the returned array is detached from the image's own
        // pixel storage.
        DataBufferByte dataBuffer = (DataBufferByte) bufferedImage.getData().getDataBuffer();
        byte[] data = dataBuffer.getData();
        // After the redraw above, only 3-byte BGR or byte gray can reach the switch, so colorBit
        // always ends as 3 or 1.
        int colorBit = 3;
        switch (bufferedImage.getType()) {
        case BufferedImage.TYPE_3BYTE_BGR:
            colorBit = 3;
            break;
        case BufferedImage.TYPE_BYTE_GRAY:
            colorBit = 1;
        default:
            break;
        }
        return new RawBuffer(data, bufferedImage.getWidth(), bufferedImage.getHeight(), colorBit);
    }

    /**
     * Redraws the image into a 3-byte BGR copy of the same size.
     */
    private static BufferedImage toBgr(BufferedImage image) {
        BufferedImage bgrImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = bgrImage.createGraphics();
        // The target starts as all-zero opaque pixels, so drawing composites any alpha against
        // black; a fully transparent pixel becomes black.
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return bgrImage;
    }

    /**
     * Encodes at fixed quality 0.85 in explicit compression mode with the first registered JPEG
     * writer, and disposes the writer once the image is written.
     */
    private static byte[] bufferedImageToJpegStream(BufferedImage bufferedImage) throws IOException {
        // The JPEG writer takes no alpha, so an image with alpha is redrawn into 3-byte BGR.
        if (bufferedImage.getColorModel().hasAlpha()) {
            bufferedImage = toBgr(bufferedImage);
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();// 得到指定格式图像的写入器
        ByteArrayOutputStream encodedImage = new ByteArrayOutputStream();
        writer.setOutput(ImageIO.createImageOutputStream(encodedImage));
        ImageWriteParam param = new JPEGImageWriteParam(Locale.ENGLISH); // 默认的JPEG参数配置
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT); // 设置该参数的压缩模式 ，使JAVA写入器采用压缩参数
        param.setCompressionQuality(0.85f); // 设置该参数的压缩质量值
        writer.write(null, new IIOImage(bufferedImage, null, null), param);
        writer.dispose();
        return encodedImage.toByteArray();
    }

    /**
     * Uses the BMP writer's default settings; rawToBmp, the only caller shown, redraws 4-byte
     * input to 3-byte BGR before calling.
     */
    private static byte[] bufferedImageToBmpStream(BufferedImage bufferedImage) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("bmp").next();
        ByteArrayOutputStream encodedImage = new ByteArrayOutputStream();
        writer.setOutput(ImageIO.createImageOutputStream(encodedImage));
        ImageWriteParam params = new BMPImageWriteParam(Locale.ENGLISH);
        writer.write(null, new IIOImage(bufferedImage, null, null), params);
        writer.dispose();
        return encodedImage.toByteArray();
    }

    private static byte[] bufferedImageToPngStream(BufferedImage bufferedImage) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("png").next();
        ByteArrayOutputStream encodedImage = new ByteArrayOutputStream();
        writer.setOutput(ImageIO.createImageOutputStream(encodedImage));
        ImageWriteParam params = writer.getDefaultWriteParam();
        // The default metadata handed to the writer is derived for TYPE_INT_RGB whatever the
        // image's real type, including 4-byte ABGR input from rawToPng.
        ImageTypeSpecifier typeSpecifier = ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB);
        IIOMetadata meta = writer.getDefaultImageMetadata(typeSpecifier, params);
        writer.write(null, new IIOImage(bufferedImage, null, meta), params);
        writer.dispose();
        return encodedImage.toByteArray();
    }

    /**
     * autoRotate must run before flattening so the raw width and height are the displayed ones,
     * e.g. a 400x300 orientation-6 JPEG yields a 300x400 RawBuffer.
     */
    public static RawBuffer compressedStreamToRaw(byte[] stream) throws IOException, NotSupportedException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(stream));
        image = autoRotate(stream, image);
        return bufferedImageToRaw(image);
    }

    /**
     * Fits the image inside maxWidth x maxHeight, keeping the aspect ratio and enlarging small
     * images, then encodes at quality 1.0. For 1000x500 into 300x300 the factor 2.0 is at least
     * 1.0, so width is 300 and height (int)(300/2.0) = 150. An extreme ratio such as 10000x1
     * truncates the height to 0, and the BufferedImage constructor then throws
     * IllegalArgumentException.
     */
    public static byte[] resizeToJPG(BufferedImage originalImg, int maxWidth, int maxHeight) throws IOException {
        int originalWidth = originalImg.getWidth();
        int originalHeight = originalImg.getHeight();
        int width = 0; // resized width
        int height = 0; // resized height
        double originalFactor = (double) originalWidth / originalHeight; // orignal factor
        double newFactor = (double) maxWidth / maxHeight; // new factor
        if (originalFactor >= newFactor) {
            width = maxWidth;
            height = (int) (width / originalFactor);
        } else {
            height = maxHeight;
            width = (int) (height * originalFactor);
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        JPEGImageWriteParam param = new JPEGImageWriteParam(Locale.ENGLISH); // 默认的JPEG参数配置
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT); // 设置该参数的压缩模式 ，使JAVA写入器采用压缩参数
        param.setCompressionQuality(1.0f); // 设置该参数的压缩质量值
        // The JPEG writer takes no alpha and no 16-bit samples, and no image of the custom type (0)
        // can be constructed, so such images are drawn into 3-byte BGR.
        int type = originalImg.getType();
        if (originalImg.getColorModel().hasAlpha() || type == BufferedImage.TYPE_CUSTOM
                || type == BufferedImage.TYPE_USHORT_GRAY) {
            type = BufferedImage.TYPE_3BYTE_BGR;
        }
        BufferedImage resizedImg = new BufferedImage(width, height, type);
        Graphics2D g = resizedImg.createGraphics();
        g.drawImage(originalImg, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream resizedStream = new ByteArrayOutputStream();
        writer.setOutput(ImageIO.createImageOutputStream(resizedStream));
        writer.write(null, new IIOImage(resizedImg, null, null), param);
        writer.dispose();
        return resizedStream.toByteArray();

    }

    /**
     * Unlike compressedStreamToRaw, no EXIF rotation is applied, so the raw output keeps the
     * stored pixel orientation; an unreadable format gives a null image and surfaces as
     * NotSupportedException.
     */
    public static RawBuffer fileToRaw(String filename) throws IOException, NotSupportedException {
        return bufferedImageToRaw(ImageIO.read(new File(filename)));
    }

    /**
     * 判断文件是否错合法
     */
    public static boolean isLegalImageFile(String fileName) {

        if (StringUtils.isEmpty(fileName)) {
            return false;
        }
        // With no dot, lastIndexOf returns -1 and the whole name is tested, so "jpg" passes as
        // "JPG"; "photo.jpeg.bak" yields "BAK" and fails. Only the name is checked, never the
        // file's content.
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1).toUpperCase();
        return imageSuffix.contains(suffix);
    }

}
