package com.jalvenex.drs.localytics;

/**
 * Reported by name through toString, so renaming a constant changes the value logged.
 */
public enum RecipeSelectionActionEnum {
    EXPORT,
        SEARCH,
        SORT_TITLE,
        SORT_CREATED,
        ADD_NEW,
        HELP,
        TIPS,
        DELETE_ALL,
        SORT_CATEGORY
}
