/*
 * Checks that IOCContainerSingletonsInstantiatedChecker reports ready only once a Spring context
 * has been refreshed. It also checks that the encryptor beans found by scanning the security
 * package exist after the refresh.
 */
package com.elridor.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elridor.utils.security.CSEncryptor;
import com.elridor.utils.security.DBEncryptor;
import com.elridor.utils.security.JWEEncryptor;

import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class IOCContainerSingletonsInstantiatedCheckerTest {

    @Test
    void readyOnceTheContextIsRefreshed() {
        // try-with-resources closes the context, which destroys its beans when the test ends.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            context.register(IOCContainerSingletonsInstantiatedChecker.class);
            context.scan("com.elridor.utils.security");
            // The check is a static call, so its state belongs to the JVM and not to this context.
            // A context refreshed earlier in the same run would already have set it.
            assertFalse(IOCContainerSingletonsInstantiatedChecker.isSingletonsInstantiated());
            context.refresh();
            assertTrue(IOCContainerSingletonsInstantiatedChecker.isSingletonsInstantiated());
            // After the refresh the wait must return at once. The preemptive timeout ends the test
            // after five seconds instead of letting a blocked wait hang the run.
            assertTimeoutPreemptively(Duration.ofSeconds(5),
                    IOCContainerSingletonsInstantiatedChecker::awaitSingletonsInstantiated);
            assertNotNull(context.getBean(CSEncryptor.class));
            assertNotNull(context.getBean(DBEncryptor.class));
            assertNotNull(context.getBean(JWEEncryptor.class));
        }
    }
}
