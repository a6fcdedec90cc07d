/*
 * Three manual step commands: previous, repeat and next.
 */
package com.jalvenex.drs;

public enum ManualActions {
	PREVIOUS, REPEAT, NEXT
}
