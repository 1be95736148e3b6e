package com.elridor.face;

import java.io.Serializable;

/**
 * Attributes of a face.
 */
public class CgtFaceAttribute implements Serializable {
}
