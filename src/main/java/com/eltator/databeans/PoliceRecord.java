/*
 * Pairs a name with a minimum score; the no-argument constructor gives a space and zero.
 */
package com.eltator.databeans;

public class PoliceRecord{
	public String Name; 
	public int MinScore;
	public PoliceRecord(String name,int minscore)
	{
		Name= name;
		MinScore= minscore;
	}
	PoliceRecord()
	{
		Name=" ";
		MinScore=0;
	}
}
