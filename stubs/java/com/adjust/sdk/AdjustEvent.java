/*
 * Carries only the event token.
 */
package com.adjust.sdk;

/**
 * Stand-in for an Adjust event (the SDK is not served here).
 */
public class AdjustEvent {
    public final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
