/*
 * Start modes reported by cookActivityStarted under execute_menu, by constant name.
 */
package com.jalvenex.drs.localytics;

public enum ExecuteMenuEnum {

    MANUAL,
        CLAP,
        SPEECH
}
