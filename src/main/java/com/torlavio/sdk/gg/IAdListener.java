/*
 * Callbacks an AdInst makes on load, show, click and hide outcomes.
 */
package com.torlavio.sdk.gg;

public interface IAdListener {

    void onLoad(boolean suc, String error, AdEvent e);

    void onShow(boolean suc, String error, AdEvent e);

    void onClick(AdEvent e);

    void onHide(AdEvent e);
}
