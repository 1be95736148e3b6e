/*
 * Looks up and caches the local host name on first use, using double-checked locking on the class.
 */
package com.elridor.struct.configuration;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A utility to obtain local host name.
 *
 */
public class HandlerUtil {
    private static final Logger LOG = LoggerFactory.getLogger(HandlerUtil.class);
    /**
     * volatile makes a name written inside the lock visible to threads that read it without
     * locking.
     */
    private static volatile String handler = null;

    public static String getHandler() {
        if(handler == null) {
            synchronized(HandlerUtil.class) {
                if(handler == null) {
                    try {
                        InetAddress addr = InetAddress.getLocalHost();
                        handler = addr.getHostName();
                    } catch (UnknownHostException e) {
                        LOG.error("fail to parse hostname", e);
                        // do not overwrite when parse error happens.
                    }
                }
            }
        }
        // Stays null when the lookup failed, and the next call tries the lookup again.
        return handler;
    }
}
