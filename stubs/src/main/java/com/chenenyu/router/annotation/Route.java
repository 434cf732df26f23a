/*
 * Stand-in for the chenenyu Router library (com.chenenyu.router): the annotation that names the
 * route of an activity. Read at run time by the stand-in Router.
 */
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    String value();
}
