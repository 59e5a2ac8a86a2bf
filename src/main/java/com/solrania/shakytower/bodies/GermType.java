package com.solrania.shakytower.bodies;

/**
 * Possible types of germ.
 */
public enum GermType {
    /**
     * POISON gets a red base color, and any other type gets purple (see Germ.setType).
     */
    POISON, VIRUS;
}
