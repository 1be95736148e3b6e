package com.elridor.face;

import java.io.Serializable;

/**
 * Eyes found on a face.
 */
public class CgtEye implements Serializable {
}
