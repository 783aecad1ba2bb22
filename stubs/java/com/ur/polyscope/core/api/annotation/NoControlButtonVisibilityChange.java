// Stand-in for the host application's panel annotations: marks a card panel type.
package com.ur.polyscope.core.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NoControlButtonVisibilityChange {
}
