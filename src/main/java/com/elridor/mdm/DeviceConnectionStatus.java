package com.elridor.mdm;

/**
 * Connection Status of FacePod Device
 */
public enum  DeviceConnectionStatus {
    /**
     * Set directly on FaceModuleDevice; getStatus ignores it, and it may be null.
     */
    ONLINE, OFFLINE
}
