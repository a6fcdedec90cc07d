/*
 * Contract that turns one user utterance, of the type bound to T, into a system reply.
 */
package com.jalvenex.remy.taskmanager;

import com.lanlaria.speechcommon.dialog.systemutterance.SystemUtterance;
import com.lanlaria.speechcommon.dialog.userutterance.UserUtterance;

public interface TaskManager<T extends UserUtterance> {
    SystemUtterance respond(T userUtterance);
}
