/*
 * Checked exception for an ID in the wrong format, always built with one fixed message.
 */
package com.dalvolin.core;

/**
 * ID格式错误
 */
public final class InvalidIdException extends Exception {
    public InvalidIdException() {
        this("Invalid Acme Id or Session Id");
    }

    private InvalidIdException(String message) {
        super(message);
    }

}
