package com.elridor.face;

import java.io.Serializable;

/**
 * ISO quality of a face image.
 */
public class ISOQuality implements Serializable {
}
