/* Stand-in for the Oppo mobad ad SDK (an ad service no registry serves): not the SDK itself. */
package com.heytap.msp.mobad.api.params;

import android.view.View;

public interface INativeTempletAdView {

    View getAdView();

    void render();

    void destroy();
}
