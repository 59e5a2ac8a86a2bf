/*
 * Ends a Germ's flash: when its green fade finishes, clears sticky and detaches this listener from
 * greenChannel.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.util.FadeListener;

final class GermCallback implements FadeListener {

    private final Germ germ;

    GermCallback(Germ germ) {
        this.germ = germ;
    }

    @Override
    public void onFinished() {
        germ.sticky = false;
        germ.greenChannel.setListener(null);
    }

}
