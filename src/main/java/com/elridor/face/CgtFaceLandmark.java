package com.elridor.face;

import java.io.Serializable;

/**
 * Landmarks of a face.
 */
public class CgtFaceLandmark implements Serializable {
}
