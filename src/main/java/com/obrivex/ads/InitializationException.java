package com.obrivex.ads;

/**
 * Thrown by AdManager.getInstance when the settings can't be read or are invalid.
 */
public class InitializationException extends RuntimeException {
    InitializationException(Throwable cause) {
        super(cause);
    }
}
