/*
 * Clap sensitivity levels, each the amplitude rise that counts as a clap plus a label; a larger
 * threshold means lower sensitivity, so LOW (10000) reads "High".
 */
package com.lanlaria.speech;

public enum ClapAmplitudeDifference
{
	LOW(10000, "High"), 
	MEDIUM(18000, "Medium"), 
	HIGH(25000, "Low");
	
	private ClapAmplitudeDifference(int x, String readString)
	{
		this.amplitudeDiff = x;
		this.sensitivityDescription = readString;
	}
	
	private int amplitudeDiff ;
	private String sensitivityDescription;
	
	public int getAmplitudeDiff()
	{
		return amplitudeDiff;
	}
	public String getReadableString()
	{
		return sensitivityDescription;
	}
}
