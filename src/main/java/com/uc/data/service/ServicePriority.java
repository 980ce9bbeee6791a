/*
 * Priority levels of the data services as static int constants, with BASE at zero.
 */
package com.uc.data.service;

/**
 * Priorities of the data services.
 */
final class ServicePriority {
    static final int BASE = 0;
}
