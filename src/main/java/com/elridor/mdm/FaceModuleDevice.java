/*
 * Holds one FacePod device record: its identity, its group, the runtime map the device reports,
 * and the server-side config whose version tracks changes. update merges edits and raises the
 * config version once when the name or the config changes. getStatus then compares that version
 * and appId against the runtime map to work out the management status. buildDeviceConfigDataVo
 * flattens identity and config into a value object.
 */
package com.elridor.mdm;

import com.elridor.utils.IMongoDBEntity;
import com.elridor.vo.FaceModuleConfigDataVo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * FacePod Device instance class
 */
@ApiModel(description = "FacePod Device definition.")
public class FaceModuleDevice implements IMongoDBEntity, Serializable {
    private String id;
    @ApiModelProperty(value = "Name of this device.", required = true)
    private String name;
    @ApiModelProperty(value = "Host Id of this device, retrieved from device after registration.", required = false)
    private String hostId;
    @ApiModelProperty(value = "Group Id of this device.", required = true)
    private String groupId;
    /**
     * Holds values the device reports; getStatus reads its configVersion and appId keys. It starts
     * empty, so a new device reads as UNAUTHORIZED.
     */
    @ApiModelProperty(value = "Detail configuration items, refer to mdmsrv/v1/templates/schema for detail.",
            required = true, dataType = "java.util.Map", example = "{'configVersion':1, 'appId':'5eba628efe0a83396c91fb9d'}")
    private Map<String, Object> runtime = new LinkedHashMap<>();
    private FaceModuleDeviceConfig config;
    @ApiModelProperty(value = "Creation time of this device.", required = false,
            dataType = "Long", example = "1592976946384")
    private Calendar createTime;
    @ApiModelProperty(value = "Last modification time of this device.", required = false,
            dataType = "Long", example = "1592976946384")
    private Calendar modifyTime;

    /**
     * Not derived from other fields; stays null until set.
     */
    private DeviceConnectionStatus connectionStatus;

    /**
     * A partial merge: a null name and a null or empty group id keep the current values. A name
     * that differs only in case is still copied but does not count as a change, so "Door" to
     * "door" leaves the version alone.
     */
    public void update(FaceModuleDevice newDevice) {
        boolean isVersionIncreased = false;
        if (newDevice.getName() != null) {
            if (!newDevice.getName().equalsIgnoreCase(this.getName()))
                isVersionIncreased = true;
            this.setName(newDevice.getName());
        }
        if (!StringUtils.isEmpty(newDevice.getGroupId()))
            this.setGroupId(newDevice.getGroupId());
        // Because equals includes version, a config that is identical except for its version also
        // counts as changed. This branch requires the device to already have a config.
        if (newDevice.getConfig() != null && !newDevice.getConfig().equals(this.getConfig())) {
            // keep the server-managed version; it is increased below
            int tempVer = this.getConfig().getVersion();
            // Replaces the config object as a whole, so current settings the new object lacks are
            // lost. The old version is then restored and raised, so a current version of 3 with an
            // incoming version of 7 ends at 4.
            this.setConfig(newDevice.getConfig());
            this.getConfig().setVersion(tempVer);
            isVersionIncreased = true;
        }
        // modifyTime is refreshed on every call, even when nothing changed.
        this.setModifyTime(Calendar.getInstance());
        // At most one increment per call, even when both the name and the config changed.
        if (isVersionIncreased)
            increaseVersion();
    }

    /**
     * With no config, a new one starts at version 1, so the first call leaves version 2.
     */
    public void increaseVersion() {
        if (this.config == null) {
            this.config = new FaceModuleDeviceConfig();
        }
        this.config.setVersion(this.config.getVersion()+1);
    }

    /**
     * Requires a non-null config. appId, appVersion and the template fields are not carried over.
     */
    public FaceModuleConfigDataVo buildDeviceConfigDataVo() {
        FaceModuleConfigDataVo configInfo = new FaceModuleConfigDataVo();
        configInfo.setDeviceId(this.getId());
        configInfo.setDeviceName(this.getName());
        configInfo.setVersion(this.config.getVersion());
        configInfo.setProductKey(this.config.getProductKey());
        configInfo.setDebugMode(this.config.isDebugMode());
        configInfo.setSuspended(this.config.isSuspended());
        configInfo.setZone(this.config.getZone());
        configInfo.setOptions(this.config.getOptions());
        return configInfo;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * A null or empty runtime gives UNAUTHORIZED. Otherwise SYNCHRONIZED requires both runtime
     * keys to be present and matching.
     */
    public DeviceStatus getStatus() {
        if (getRuntime() == null || getRuntime().isEmpty()) {
            return DeviceStatus.UNAUTHORIZED;
        }

        boolean syncStatus = false;
        // configVersion is compared as an int through its string form, so 4 and "4" both match
        // version 4, and text that is not an integer makes parseInt throw NumberFormatException.
        // appId matches case-insensitively. For example, runtime {configVersion:"4", appId:"ABC"}
        // with config version 4 and appId "abc" gives SYNCHRONIZED, while configVersion 3 gives
        // UNSYNCHRONIZED.
        if (this.getRuntime().get("configVersion") != null
                && this.getRuntime().get("appId") != null
                && Integer.parseInt(String.valueOf(this.getRuntime().get("configVersion"))) == config.getVersion()
                && String.valueOf(this.getRuntime().get("appId")).equalsIgnoreCase(this.getConfig().getAppId())) {
            syncStatus = true;
        }

        return syncStatus ? DeviceStatus.SYNCHRONIZED : DeviceStatus.UNSYNCHRONIZED;
    }

    public DeviceConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(DeviceConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public Map<String, Object> getRuntime() {
        return runtime;
    }

    public void setRuntime(Map<String, Object> runtime) {
        this.runtime = runtime;
    }

    public FaceModuleDeviceConfig getConfig() {
        return config;
    }

    public void setConfig(FaceModuleDeviceConfig config) {
        this.config = config;
    }

    @Override
    public Calendar getCreateTime() {
        return createTime;
    }

    @Override
    public void setCreateTime(Calendar createTime) {
        this.createTime = createTime;
    }

    @Override
    public Calendar getModifyTime() {
        return modifyTime;
    }

    @Override
    public void setModifyTime(Calendar modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public String toString() {
        // Calls getStatus, so printing a device with a non-empty runtime also needs a config.
        return "FaceModuleDevice{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", hostId='" + hostId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", status=" + getStatus() +
                ", connectionStatus=" + getConnectionStatus() +
                ", runtime=" + runtime +
                ", config=" + config +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                '}';
    }
}
