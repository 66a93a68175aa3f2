/*
 * Public mutable holder for a name, status, days, worth, difficulty and score, starting empty or
 * zero.
 */
package com.eltator.databeans;

public class HighScore {
	public String Name="";
	public int NAMELEN=20;
	public int Status;
	public int Days;
	public int Worth;
	public int Difficulty;
	public long score;

	public HighScore()
	{
		Name="";
		Status=0;
		Days=0;
		Worth=0;
		Difficulty=0;
		score=0;
	}

}
