package com.elridor.constant;

/**
 * Image formats that frames can be written in.
 */
public enum ImageFormat {
	JPG, PNG, BMP
}
