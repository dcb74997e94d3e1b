// Stand-in for the network listener library (com.hiking.networklistener, not served here): marks an
// observer method taking one String (the network type: "WIFI", "MOBILE" or "NONE").
package com.hiking.networklistener.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Network {
}
