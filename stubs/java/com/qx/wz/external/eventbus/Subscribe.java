// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): marks an event-bus handler method.
package com.qx.wz.external.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
