package com.elridor.face;

import java.io.Serializable;

/**
 * A face found in an image.
 */
public class CgtFace implements Serializable {
}
