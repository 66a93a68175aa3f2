/*
 * Holds a name and minimum score; the no-argument default is a space and zero.
 */
package com.eltator.databeans;

public class Reputation {
	public String Name;
	public int MinScore;
	public Reputation(String name,int mins)
	{
		Name=name;
		MinScore=mins;
	}
	Reputation()
	{
		Name=" ";
		MinScore=0;
	}
}
