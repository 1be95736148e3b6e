package com.elridor.LFISFaceMatching.utils;

import com.elridor.imgprocess.RawBuffer;
import com.elridor.imgprocess.exception.NotSupportedException;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;

/**
 * Class ImageUtils
 * including image convert functions between raw buffers,
 * buffered images and compressed image streams.
 */
public class ImageUtils {

    static {
        ImageIO.setUseCache(false);
    }

    /**
     * Constructor method.
     */
    private ImageUtils() {
    }

    /**
     * Raw data to compress image stream.
     *
     * @param rawBytes raw source.
     * @param width    image width.
     * @param height   image height.
     * @param clrInBytes bytes per pixel
     *                   support 3 for bgr color space.
     *                   support 4 for abgr color space.
     * @return compress data stream.
     * @throws IOException              buffered image stream convert failed.
     * @throws NotSupportedException color format is not supported.
     */
    public static byte[] rawToJpeg(byte[] rawBytes, int width, int height, int clrInBytes) throws IOException, NotSupportedException {
        return rawToJpeg(rawBytes, width, height, clrInBytes, 1.0f);
    }

    /**
     * Raw data to compress image stream.
     *
     * @param rawBytes raw source.
     * @param width    image width.
     * @param height   image height.
     * @param clrInBytes bytes per pixel
     *                   support 3 for bgr color space.
     *                   support 4 for abgr color space.
     * @param scaled   scaled ratio.
     * @return compress data stream.
     * @throws IOException              buffered image stream convert failed.
     * @throws NotSupportedException color format is not supported.
     */
    public static byte[] rawToJpeg(byte[] rawBytes, int width, int height, int clrInBytes, float scaled)
    		throws NotSupportedException, IOException {
        if (rawBytes == null) {
            throw new IllegalArgumentException("rawBytes is null.");
        }
        int type =
        		clrInBytes == 3 ? BufferedImage.TYPE_3BYTE_BGR :
                clrInBytes == 4 ? BufferedImage.TYPE_4BYTE_ABGR : -1;
        if (type == -1) {
            throw new NotSupportedException(String.format("clrInBytes %d is not supported.", clrInBytes));
        }
        BufferedImage bufferedImage = new BufferedImage(width, height, type);
        byte[] data = ((DataBufferByte) bufferedImage.getRaster().getDataBuffer()).getData();
        System.arraycopy(rawBytes, 0, data, 0, rawBytes.length);

        if (scaled != 1.0f) {
            BufferedImage image = new BufferedImage((int) (width * scaled),
            		(int) (height * scaled), BufferedImage.TYPE_3BYTE_BGR);
            Graphics2D graphics2d = image.createGraphics();
            graphics2d.drawImage(bufferedImage, 0, 0,
            		(int) (width * scaled), (int) (height * scaled), null);
            graphics2d.dispose();
            bufferedImage = image;
        }

        return bufferedImageToJpegStream(bufferedImage);
    }

    /**
     * Buffered image to raw buffer.
     *
     * @param bufferedImage input; images other than 3 channel(bgr color space)
     *                      or 1 channel(gray scale) are converted to bgr.
     * @return raw buffer.
     * @throws NotSupportedException Not support image type.
     */
    public static RawBuffer bufferedImageToRaw(BufferedImage bufferedImage) throws NotSupportedException {
        if (bufferedImage == null) {
            throw new NotSupportedException("Not supported image type.");
        }
        switch (bufferedImage.getType()) {
        	case BufferedImage.TYPE_3BYTE_BGR:
        	case BufferedImage.TYPE_BYTE_GRAY:
        		break;
        	default:
        		bufferedImage = toBgr(bufferedImage);
        		break;
        }

        DataBufferByte dataBuffer =
        		(DataBufferByte) bufferedImage.getData().getDataBuffer();
        byte[] data = dataBuffer.getData();
        int colorBit = 3;
        switch (bufferedImage.getType()) {
        	case BufferedImage.TYPE_3BYTE_BGR:
        		colorBit = 3;
        		break;
        	case BufferedImage.TYPE_BYTE_GRAY:
        		colorBit = 1;
        		break;
        	default:
        }

        return new RawBuffer(data,
        		bufferedImage.getWidth(), bufferedImage.getHeight(), colorBit);
    }

    /**
     * Redraw the image into a 3-byte BGR copy of the same size.
     *
     * @param bufferedImage image instance.
     * @return bgr image.
     */
    private static BufferedImage toBgr(BufferedImage bufferedImage) {
        BufferedImage image =
        		new BufferedImage(bufferedImage.getWidth(),
        				bufferedImage.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D graphics2d = image.createGraphics();
        graphics2d.drawImage(bufferedImage, 0, 0, null);
        graphics2d.dispose();
        return image;
    }

    /**
     * Whether the image must be drawn into bgr for the jpeg writer: it takes no
     * alpha and no 16-bit samples, and no image of the custom type (0) can be
     * constructed.
     *
     * @param image image instance.
     * @return true for alpha, custom and ushort gray images.
     */
    private static boolean needsBgrForJpeg(BufferedImage image) {
        int type = image.getType();
        return image.getColorModel().hasAlpha() || type == BufferedImage.TYPE_CUSTOM
        		|| type == BufferedImage.TYPE_USHORT_GRAY;
    }

    /**
     * Buffered image to jpeg format data stream.
     *
     * @param bufferedImage image instance; an image with alpha or 16-bit samples
     *                      (custom or ushort gray type) is redrawn into bgr,
     *                      as the jpeg writer takes neither.
     * @return compress data.
     * @throws IOException Buffered image stream convert failed.
     */
    public static byte[] bufferedImageToJpegStream(BufferedImage bufferedImage) throws IOException {
        if (needsBgrForJpeg(bufferedImage)) {
            bufferedImage = toBgr(bufferedImage);
        }
        ImageWriter imageWriter = ImageIO.getImageWritersByFormatName("jpeg").next();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        imageWriter.setOutput(ImageIO.createImageOutputStream(outputStream));
        JPEGImageWriteParam param = new JPEGImageWriteParam(Locale.ENGLISH);
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(1.0f);
        imageWriter.write(null, new IIOImage(bufferedImage, null, null), param);
        imageWriter.dispose();
        return outputStream.toByteArray();
    }

    /**
     * Compress picture stream data to raw buffer.
     *
     * @param stream compress picture stream.
     * @return raw buffer.
     * @throws IOException              raw buffer read failed.
     * @throws NotSupportedException Not support image type.
     */
    public static RawBuffer compressedStreamToRaw(byte[] stream) throws IOException, NotSupportedException {
        return bufferedImageToRaw(ImageIO.read(new ByteArrayInputStream(stream)));
    }

    /**
     * Resize the image to fit within the given bounds, keeping its
     * aspect ratio, and encode it as jpeg.
     *
     * @param originalImg The original BufferedImage data.
     * @param maxWidth    image max width.
     * @param maxHeight   image max height.
     * @return byte[].
     * @throws IOException Buffered image stream convert failed.
     */
    public static byte[] resizeToJPG(BufferedImage originalImg,
    		final int maxWidth, final int maxHeight) throws IOException {
        int originalWidth = originalImg.getWidth();
        int originalHeight = originalImg.getHeight();

        int width = 0;
        int height = 0;
        double originalFactor = (double) originalWidth / originalHeight;
        double newFactor = (double) maxWidth / maxHeight;
        if (originalFactor >= newFactor) {
            width = maxWidth;
            height = (int) (width / originalFactor);
        } else {
            height = maxHeight;
            width = (int) (height * originalFactor);
        }

        JPEGImageWriteParam param = new JPEGImageWriteParam(Locale.ENGLISH);
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(1.0f);

        int type = needsBgrForJpeg(originalImg)
        		? BufferedImage.TYPE_3BYTE_BGR : originalImg.getType();
        BufferedImage resizedImg =
                new BufferedImage(width, height, type);
        Graphics2D g = resizedImg.createGraphics();
        g.drawImage(originalImg, 0, 0, width, height, null);
        g.dispose();

        ByteArrayOutputStream resizedStream = new ByteArrayOutputStream();

        ImageWriter imageWriter = ImageIO.getImageWritersByFormatName("jpeg").next();
        imageWriter.setOutput(ImageIO.createImageOutputStream(resizedStream));
        imageWriter.write(null, new IIOImage(resizedImg, null, null), param);
        imageWriter.dispose();

        return resizedStream.toByteArray();
    }

    /**
     * Read image from filename to raw buffer.
     * @param filename  input filename.
     * @return raw buffer.
     * @throws IOException image file read failed.
     * @throws NotSupportedException Not support image type.
     */
    public static RawBuffer fileToRaw(String filename)
    		throws IOException, NotSupportedException {
        return bufferedImageToRaw(ImageIO.read(new File(filename)));
    }

}
