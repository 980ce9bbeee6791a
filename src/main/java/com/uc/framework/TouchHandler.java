/*
 * Two yes-or-no queries: whether to take over a touch, and whether to consume it.
 */
package com.uc.framework;

/**
 * Offered the touches of an {@link InterceptFrameLayout} before its children.
 */
public interface TouchHandler {

    boolean shouldInterceptTouch();

    boolean shouldConsumeTouch();
}
