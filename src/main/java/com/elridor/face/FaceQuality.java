package com.elridor.face;

import java.io.Serializable;

/**
 * Quality of a face image.
 */
public class FaceQuality implements Serializable {
}
