/*
 * Import choices that activityImport sends by constant name as import_menu.
 */
package com.jalvenex.drs.localytics;

public enum HowImportChoiceEnum {

    WEB,
        MEMORY_CARD,
        DRS_LIBRARY,
        IMAGE,
        SITES;

}
