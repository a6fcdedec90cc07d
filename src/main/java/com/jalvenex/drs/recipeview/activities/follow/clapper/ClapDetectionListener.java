/*
 * Callbacks a clap detection task calls: a clap count, or a finished cancellation.
 */
package com.jalvenex.drs.recipeview.activities.follow.clapper;

public interface ClapDetectionListener {
	public void heardClaps(int clapsHeard);
	public void finishedCancel();
}
