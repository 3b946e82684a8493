package com.soldevel.bluetooth.library.exception;

/**
 * Thrown for a missing or malformed command parameter.
 */
public class ParamIllegalException extends Exception {
    public ParamIllegalException(String message) {
        super(message);
    }
}
