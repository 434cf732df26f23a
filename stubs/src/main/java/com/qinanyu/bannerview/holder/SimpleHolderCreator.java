/*
 * Stand-in for the qinanyu bannerview library (com.qinanyu.bannerview): makes a new SimpleHolder
 * for each banner page (the callers declare the result as Object or as their holder class).
 */
package com.qinanyu.bannerview.holder;

public interface SimpleHolderCreator<T> {
    Object createHolder();
}
