/*
 * Reports a listening outcome: a clap count, a halt, or an error halt.
 */
package com.lanlaria.speech;

public interface ClapsReceivedCallback {
	public void receiveClaps(int numClaps);
	public void halted();
	public void errorHalted();
}
