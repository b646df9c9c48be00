/*
 * Runs JUnit 4 test classes as usual, but while building each test method's invocation it prints
 * that method's Required text, if present, to standard output as a bullet line.
 */
package com.telvovio.util.junit;

import java.lang.reflect.Method;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;

public class RequirementsAwareTestRunner extends BlockJUnit4ClassRunner {

    public RequirementsAwareTestRunner(Class<?> klass) throws InitializationError {
        super(klass);
    }

    @Override
    protected Statement methodInvoker(FrameworkMethod method, Object test) {
        Method actualMethod = method.getMethod();
        Required required = actualMethod.getAnnotation(Required.class);
        if (required != null) {
            System.out.println(" * " + required.value());
        }
        // Invoking the test itself is left to the standard runner.
        return super.methodInvoker(method, test);
    }
    
}
