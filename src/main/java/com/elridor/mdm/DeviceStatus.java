package com.elridor.mdm;

/**
 * Management Status of FacePod Device
 */
public enum DeviceStatus {
    /**
     * Never stored; FaceModuleDevice.getStatus derives it on each call from runtime and config.
     */
    UNAUTHORIZED,
    UNSYNCHRONIZED,
    SYNCHRONIZED
}
