package com.elridor.LFISFaceMatching.struct;

/**
 * Face detect modes.
 *
 */
public enum FaceDetectMode {

	/**
	 * Detect face only.
	 */
	FaceOnly,

	/**
	 * Detect face and eyes only.
	 */
	FaceAndEyes,

	/**
	 * Detect face, eyes and image simple quality only.
	 */
	FaceEyesSimpleQuality,

	/**
	 * Detect face, eyes and image quality.
	 */
	All
}
