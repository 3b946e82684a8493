package com.soldevel.bluetooth.library.exception;

/**
 * Thrown for a voice volume outside 0 to 100.
 */
public class InvalidVoiceException extends Exception {
    public InvalidVoiceException(String message) {
        super(message);
    }
}
