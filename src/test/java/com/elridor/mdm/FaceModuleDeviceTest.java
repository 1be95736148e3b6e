/*
 * Checks how FaceModuleDevice tracks its configuration version and status, and how
 * FaceModuleDeviceConfig merges updates and compares. The device's status is derived from the
 * configVersion and appId values it reports in its runtime map. The version rises only on real
 * changes, and a config built by the device feeds buildDeviceConfigDataVo.
 */
package com.elridor.mdm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elridor.vo.FaceModuleConfigDataVo;

import org.junit.jupiter.api.Test;

class FaceModuleDeviceTest {

    /**
     * Sets every field the tests read back, except version, debugMode and appVersion, and marks
     * the config suspended.
     */
    static FaceModuleDeviceConfig config(String productKey) {
        FaceModuleDeviceConfig config = new FaceModuleDeviceConfig();
        config.setProductKey(productKey);
        config.setAppId("app1");
        config.setZone("north");
        config.setOptions("opt");
        config.setSuspended(true);
        return config;
    }

    @Test
    void versionRisesOncePerRealChange() {
        FaceModuleDevice device = new FaceModuleDevice();
        device.setName("door");
        device.setGroupId("g1");
        device.setConfig(config("pk1"));

        FaceModuleDevice sameNameOtherCase = new FaceModuleDevice();
        sameNameOtherCase.setName("DOOR");
        sameNameOtherCase.setConfig(config("pk1"));
        // A name change only in letter case does not raise the version from 1, but the new
        // spelling is still stored. The update carries no group id, so g1 is kept.
        device.update(sameNameOtherCase);
        assertEquals(1, device.getConfig().getVersion());
        assertEquals("DOOR", device.getName());
        assertEquals("g1", device.getGroupId());

        FaceModuleDevice renamedAndReconfigured = new FaceModuleDevice();
        renamedAndReconfigured.setName("gate");
        renamedAndReconfigured.setGroupId("g2");
        renamedAndReconfigured.setConfig(config("pk2"));
        // Name, group and config all change in one update, yet the version rises by one only, to
        // 2.
        device.update(renamedAndReconfigured);
        assertEquals(2, device.getConfig().getVersion());
        assertEquals("pk2", device.getConfig().getProductKey());
        assertEquals("g2", device.getGroupId());

        FaceModuleDevice noConfig = new FaceModuleDevice();
        // Without setConfig, increaseVersion still leaves a config, whose version is 2.
        noConfig.increaseVersion();
        assertEquals(2, noConfig.getConfig().getVersion());
    }

    @Test
    void statusFollowsRuntimeAndConfig() {
        FaceModuleDevice device = new FaceModuleDevice();
        device.setConfig(config("pk1"));
        device.getConfig().setVersion(3);
        // With no runtime values reported, the device counts as UNAUTHORIZED.
        assertEquals(DeviceStatus.UNAUTHORIZED, device.getStatus());

        // The reported version may be a String: "3" matches version 3. The appId matches ignoring
        // case, since APP1 equals app1.
        device.getRuntime().put("configVersion", "3");
        device.getRuntime().put("appId", "APP1");
        assertEquals(DeviceStatus.SYNCHRONIZED, device.getStatus());
        // An Integer that differs, 2 against 3, gives UNSYNCHRONIZED.
        device.getRuntime().put("configVersion", 2);
        assertEquals(DeviceStatus.UNSYNCHRONIZED, device.getStatus());
        device.getRuntime().put("configVersion", 3);
        // A matching version alone is not enough; a different appId also gives UNSYNCHRONIZED.
        device.getRuntime().put("appId", "app2");
        assertEquals(DeviceStatus.UNSYNCHRONIZED, device.getStatus());
    }

    @Test
    void configVoIsFilled() {
        FaceModuleDevice device = new FaceModuleDevice();
        device.setId("d1");
        device.setName("door");
        device.setConfig(config("pk1"));
        device.getConfig().setDebugMode(true);
        FaceModuleConfigDataVo vo = device.buildDeviceConfigDataVo();
        assertEquals("d1", vo.getDeviceId());
        assertEquals("door", vo.getDeviceName());
        // The config was never changed, so the version in the value object is 1.
        assertEquals(1, vo.getVersion());
        assertEquals("pk1", vo.getProductKey());
        assertTrue(vo.isDebugMode());
        assertTrue(vo.isSuspended());
        assertEquals("north", vo.getZone());
        assertEquals("opt", vo.getOptions());
    }

    @Test
    void configUpdateAndEquality() {
        FaceModuleDeviceConfig config = config("pk1");
        config.setDebugMode(true);
        FaceModuleDeviceConfig update = new FaceModuleDeviceConfig();
        update.setAppId("app2");
        // Null strings in the update leave productKey and zone as they were, but debugMode is
        // overwritten with the update's false.
        config.update(update);
        assertEquals("pk1", config.getProductKey());
        assertEquals("app2", config.getAppId());
        assertFalse(config.isDebugMode());
        assertEquals("north", config.getZone());

        FaceModuleDeviceConfig other = config("pk1");
        other.setAppId("app2");
        other.setAppVersion("9");
        // Both configs hold app2 and differ only in appVersion, so equality ignores appVersion.
        // The zone, changed next, does count.
        assertEquals(config, other);
        other.setZone("south");
        assertNotEquals(config, other);
    }
}
