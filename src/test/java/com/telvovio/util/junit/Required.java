/*
 * Tags test methods with requirement text, retained at run time for reflective reading.
 */
package com.telvovio.util.junit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface Required {
    
    String value();

}
