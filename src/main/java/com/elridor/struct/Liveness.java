package com.elridor.struct;

import java.io.Serializable;

/**
 * Liveness of a face.
 */
public class Liveness implements Serializable {
}
