/*
 * Holds one controller's live state: 256 button flags with matching lock flags, 12 axis values
 * with lock flags, and its mapping and name.
 */
package com.galsaria.controller;

public class Gamepad {

	public boolean[] buttonPressed=new boolean[256];
	public boolean[] buttonLocked=new boolean[256];
	public int[] axis=new int[12];
	public boolean[] axisLocked=new boolean[12];
	public ControllerMapping mapping;
	public String name;
	public int hashcode;
	
	public Gamepad(){
		for (int i=0;i<buttonPressed.length;i++){
			buttonPressed[i]=false;
			buttonLocked[i]=false;
		}
	}
}
