/*
 * Only VERBOSE is defined.
 */
package com.adjust.sdk;

/**
 * Stand-in for Adjust's log levels (the SDK is not served here).
 */
public enum LogLevel {
    VERBOSE
}
