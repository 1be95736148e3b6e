/*
 * Carries the configuration data of one device as plain fields with getters and setters, and does
 * no checking or copying. In the device tests, FaceModuleDevice.buildDeviceConfigDataVo fills it:
 * the id and name come from the device, and the other fields come from its config. Unset primitive
 * fields read as 0 or false.
 */
package com.elridor.vo;

/**
 * Configuration data sent to a FacePod device.
 */
public class FaceModuleConfigDataVo {
    private String deviceId;
    private String deviceName;
    /**
     * The config version at build time. A config that has never been changed gives 1, and the
     * device raises it once for each real change.
     */
    private int version;
    private String productKey;
    private boolean debugMode;
    /**
     * Copied as given. A config can be suspended while debugMode is false, and the reverse.
     */
    private boolean suspended;
    private String zone;
    private String options;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
