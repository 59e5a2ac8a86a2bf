package com.solrania.shakytower.billing;

/**
 * Sellable products
 * 
 */
enum ProductType {
	
		/** no product */
		NONE,
		
		/** Unlocks a world */
		WORLD,
		
		/** Unlocks a game type */
		GAMETYPE,
		
		/** A pack of stars */
		STARSPACK,
		
		/** Achievement */
		ACHIEVMENT };
