package com.elridor.imgprocess;

/**
 * Raw pixels of an image, row by row, with its size and the bytes of one pixel.
 */
public class RawBuffer {
    private byte[] _buffer;
    private int _width;
    private int _height;
    private int _clrInBytes;

    public RawBuffer(byte[] buffer, int width, int height, int clrInBytes) {
        _buffer = buffer;
        _width = width;
        _height = height;
        _clrInBytes = clrInBytes;
    }

    public byte[] getBuffer() {
        return _buffer;
    }

    public int getWidth() {
        return _width;
    }

    public int getHeight() {
        return _height;
    }

    public int getClrInBytes() {
        return _clrInBytes;
    }
}
