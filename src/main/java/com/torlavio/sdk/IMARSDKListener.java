/*
 * Callback through which the game receives each result code and message.
 */
package com.torlavio.sdk;

public interface IMARSDKListener {

    void onResult(int code, String msg);
}
