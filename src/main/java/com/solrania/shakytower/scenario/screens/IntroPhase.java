/*
 * IntroScene.setFrame steps through these phases in declaration order, from NOTHING to END, each
 * time elapsed passes a fixed time.
 */
package com.solrania.shakytower.scenario.screens;

enum IntroPhase
{    
    NOTHING,           
    SLIDE,             
    ZOOM,              
    FALL,              
    END;               
           
    private IntroPhase()
    {}
}
