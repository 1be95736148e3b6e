/*
 * Checks that HandlerUtil.getHandler returns this machine's host name as InetAddress reports it,
 * so the expected value depends on where the test runs.
 */
package com.elridor.struct.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;

class HandlerUtilTest {

    @Test
    void handlerIsLocalHostName() throws Exception {
        assertEquals(InetAddress.getLocalHost().getHostName(), HandlerUtil.getHandler());
    }
}
