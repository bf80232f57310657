/*
 * Keeps a fixed pool of 2000 FXEntity objects in static fields, with the live effects packed at
 * indices 0 to myListMax. initList must run before add, resetList or update, because all three
 * read myList. add starts the next free slot. update runs every live effect, swaps dead ones just
 * past the live range and hands visible, on-screen ones to SpriteList.
 */
package com.galsaria.stardash.ai;

import com.galsaria.stardash.World;
import com.galsaria.utils.SpriteList;

public class FXEntityList {
	
	public static EntitySprite[] myList;
	public static int myListMax;
	private static boolean isInitiliased = false;
	
	public final static void initList ( ) {
		myList = new FXEntity[ 2000 ];
		
		int i = myList.length-1;
		while ( i >= 0 ) {
			myList[i] = new FXEntity();
			i--;
		}
		
		resetList();
	}
	
	public final static int add ( int what, int px, int py, int subType, PlayerEntity player ) {
		// Returns -1 once all 2000 slots are live. The returned index can change later, because
		// update moves entries around.
		if ( myListMax >= myList.length-1 ) {
			return -1;
		}
		
		myListMax++;
		myList[myListMax].spriteSet = 1;
		myList[myListMax].init ( what, px, py, subType, player, null );
		return myListMax;
	}
	
	public final static void resetList ( ) {
		int i = 0;
		while ( i < myList.length ) {
			myList[i].deleted = true;
			i++;
		}
		
		myListMax = -1;
	}
	
	public final static void update ( PlayerEntity who, World map ) {
		int i = 0;
		EntitySprite thisEntity;
		
		while ( i <= myListMax ) {
			thisEntity = myList[i];
			
			thisEntity.update ( who, map );
			if ( thisEntity.died ) {
				 thisEntity.deleted = true;

				 // swap the dead entity to the end of the active range
				 myList[i] = myList[myListMax];
				 myList[myListMax] = thisEntity;
				 myListMax--;

				 // Steps back so that the entity swapped into slot i is updated in this same pass.
				 i--;
			} else {
				if (( thisEntity.visible )&&( thisEntity.onScreen )) {
					SpriteList.addSprite ( thisEntity );
				}
			}
			
			i++;
		}
	}

}
