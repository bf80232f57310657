package com.galsaria.stardash;

public class WorldGen2 {
	public void loadWorldMap(int world, Chizel chizel, PlayerProfile profile, boolean flipped) {
		chizel.cube(0, 8, 120, 2);
		chizel.setPlayer(2, 7);
		chizel.levelTime = 100;
	}
}
