/* Stand-in for the Oppo mobad ad SDK (an ad service no registry serves): not the SDK itself. */
package com.heytap.msp.mobad.api.params;

public interface INativeAdvanceData {

    int getECPM();
}
