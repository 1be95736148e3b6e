package com.elridor.face;

import java.io.Serializable;

/**
 * Eye points used to rate the quality of a face.
 */
public class CgtQualityEyePoint implements Serializable {
}
