/*
 * Serializable per-system record of position, size, tech level, politics, status and ten quantity
 * counts; the constructor zeroes the counts and countdown, sets Special to -1 and marks the system
 * unvisited.
 */
package com.eltator.databeans;

import java.io.Serializable;

public class SolarSystem implements Serializable{
	private static final long serialVersionUID = -3787650722860497923L;
	public int[] Qty=new int[10];
	public int CountDown=0;	
	public int Special=0;		
	public int NameIndex=0;		
	public int TechLevel=0;
	public int Politics=0;		
	public int Status=0;  
	public int X=0;              
	public int Y=0;
	public int SpecialResources=0;  
	public int Size=0;           
	public boolean Visited;
	public SolarSystem()
	{
		for (int t=0;t<10;++t) Qty[t]=0; 
		CountDown=0;
		Special=-1;
		Visited=false;
	}
}
