/*
 * Empty class holding only a log tag and a constructor.
 */
package com.lanlaria.speech;

public class ClapperExampleCode {

	private static final String D_LOG = ClapperExampleCode.class.getName();

	public ClapperExampleCode() {
	}

	
}
