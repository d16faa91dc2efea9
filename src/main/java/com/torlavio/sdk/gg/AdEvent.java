/*
 * Data passed with each IAdListener call; ecpm is 0 unless set.
 */
package com.torlavio.sdk.gg;

public class AdEvent {

    public int ecpm;
}
