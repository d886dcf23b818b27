/*
 * Kinds of ad event; the name goes out as the event field.
 */
package com.obrivex.unity;

public enum AdEvent {
    imp
}
