/*
 * Lets code outside Spring block or test until the IOC container has created all regular singleton
 * beans, with a static one-count latch that any instance opens.
 */
package com.elridor.utils;

import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;

/**
 * Checker to confirm that all of the regular Singletons beans have been created in the IOC container
 *
 */
public class IOCContainerSingletonsInstantiatedChecker implements SmartInitializingSingleton {
    private static final Logger LOG = LoggerFactory.getLogger(IOCContainerSingletonsInstantiatedChecker.class);
    /**
     * Static so that all callers share one latch; once opened it stays open, and later countDown
     * calls change nothing.
     */
    private static CountDownLatch countDownLatch = new CountDownLatch(1);

    public IOCContainerSingletonsInstantiatedChecker() {
        LOG.debug("IOCContainerSingletonsInstantiatedChecker constructor.");
    }

    public static void awaitSingletonsInstantiated() {
        try {
            LOG.debug("enter countDownLatch await.");
            // Blocks until afterSingletonsInstantiated runs; after an interrupt the method logs
            // and returns with the latch possibly still closed.
            countDownLatch.await();
            LOG.debug("leave countDownLatch await.");
        } catch (InterruptedException e) {
            LOG.error("checker exception, error message: {}.", e);
        }
    }

    public static boolean isSingletonsInstantiated() {
        // True only after the latch has been counted down.
        return countDownLatch.getCount() < 1;
    }

    @Override
    public void afterSingletonsInstantiated() {
        LOG.debug("receive trigger from IOC container: all regular singleton beans in IOC container have been created.");
        // Spring calls this once all non-lazy singletons exist, which releases every waiting
        // thread.
        countDownLatch.countDown();
    }
}
