/*
 * Holds a device's editable settings plus a server-managed version that starts at 1. update merges
 * selected fields from another config. equals decides what counts as a change for
 * FaceModuleDevice.update and therefore when the version is raised. hashCode hashes a subset of
 * the fields that equals compares, so equal objects get equal hashes.
 */
package com.elridor.mdm;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Configuration of each FacePod device
 */
@ApiModel(description = "Configuration of each FacePod device")
public class FaceModuleDeviceConfig implements Serializable {
    @ApiModelProperty(value = "Product Key", required = false, dataType = "String")
    private String productKey;
    @ApiModelProperty(value = "Debug Mode", required = false, dataType = "String")
    private boolean debugMode;
    @ApiModelProperty(value = "true - suspend the device; false - resume the device", required = false, dataType = "String")
    private boolean suspended;
    /**
     * Compared case-insensitively with the device-reported appId in FaceModuleDevice.getStatus.
     */
    private String appId;
    @ApiModelProperty(hidden = true)
    private String appVersion;
    @ApiModelProperty(value = "Zone of this device, criterion for Zone Control", required = false, dataType = "String")
    private String zone;
    @ApiModelProperty(value = "Options of this device", required = false, dataType = "String")
    private String options;
    @ApiModelProperty(value = "Template Id applied on this device", required = false, dataType = "String")
    private String configTemplateId;
    @ApiModelProperty(hidden = true)
    private String configTemplateName;
    /**
     * Defaults to 1, so a new config has a version before any increment. FaceModuleDevice.update
     * keeps the old value when it replaces a config, then adds one.
     */
    @ApiModelProperty(value = "Configuration version of current device, managed by server to track the " +
            "synchronization status between device and server.", required = false, dataType = "String")
    private int version = 1;

    /**
     * Only productKey, appId and configTemplateId are guarded by null checks. debugMode is a
     * primitive and is always copied, so an incoming config with debugMode false turns debug mode
     * off. suspended, zone, options, version, appVersion and configTemplateName are left
     * untouched.
     */
    public void update(FaceModuleDeviceConfig newConfig) {
        if (newConfig.getProductKey() != null)
            this.setProductKey(newConfig.getProductKey());
        this.setDebugMode(newConfig.isDebugMode());
        if (newConfig.getAppId() != null)
            this.setAppId(newConfig.getAppId());
        if (newConfig.getConfigTemplateId() != null)
            this.setConfigTemplateId(newConfig.getConfigTemplateId());
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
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

    public String getConfigTemplateId() {
        return configTemplateId;
    }

    public void setConfigTemplateId(String configTemplateId) {
        this.configTemplateId = configTemplateId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getConfigTemplateName() {
        return configTemplateName;
    }

    public void setConfigTemplateName(String configTemplateName) {
        this.configTemplateName = configTemplateName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FaceModuleDeviceConfig)) return false;
        FaceModuleDeviceConfig that = (FaceModuleDeviceConfig) o;
        // appVersion and configTemplateName are left out, so changing only those fields does not
        // count as a config change and does not raise the device version. version is included, so
        // two configs with different versions are never equal.
        return isDebugMode() == that.isDebugMode() &&
                Objects.equals(getProductKey(), that.getProductKey()) &&
                Objects.equals(getConfigTemplateId(), that.getConfigTemplateId()) &&
                Objects.equals(getVersion(), that.getVersion()) &&
                Objects.equals(getAppId(), that.getAppId()) &&
                Objects.equals(getZone(), that.getZone()) &&
                isSuspended() == that.isSuspended() &&
                Objects.equals(getOptions(), that.getOptions());
    }

    @Override
    public int hashCode() {
        // Uses four of the fields that equals compares, so equal configs always hash alike.
        // Configs that differ only in appId, zone, suspended or options share a hash.
        return Objects.hash(getProductKey(), isDebugMode(), getConfigTemplateId(), getVersion());
    }

    @Override
    public String toString() {
        // appId, appVersion and configTemplateName are not printed.
        return "FaceModuleDeviceConfig{" +
                "productKey='" + productKey + '\'' +
                ", debugMode=" + debugMode +
                ", suspended=" + suspended +
                ", configTemplateId='" + configTemplateId + '\'' +
                ", version=" + version +
                ", zone='" + zone + '\'' +
                ", options='" + options + '\'' +
                '}';
    }
}
