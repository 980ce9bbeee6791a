/*
 * A single-value enum passed to TrafficMonitor.update, which takes a fresh snapshot whatever kind
 * it is given.
 */
package com.uc.browser.traffic;

/** Why the traffic figures are read: QUERY when the user asks for them. */
public enum TrafficKind {
    QUERY
}
