package com.torlavio.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.IAdListener;

import java.util.ArrayList;
import java.util.List;

/** Records, in order, what the game hears: each result code (msgs: its message) and each IAdListener call. */
public class Recorder implements IMARSDKListener, IAdListener {

    public final List<String> log = new ArrayList<>();
    public final List<String> msgs = new ArrayList<>();
    public final List<Integer> ecpms = new ArrayList<>();

    public Recorder() {
        MARSDK.getInstance().setSDKListener(this);
    }

    @Override public void onResult(int code, String msg) { log.add("" + code); msgs.add(msg); }
    @Override public void onLoad(boolean suc, String error, AdEvent e) { add("onLoad " + suc, e); }
    @Override public void onShow(boolean suc, String error, AdEvent e) { add("onShow " + suc, e); }
    @Override public void onClick(AdEvent e) { add("onClick", e); }
    @Override public void onHide(AdEvent e) { add("onHide", e); }

    private void add(String call, AdEvent e) {
        log.add(call);
        msgs.add(null);
        ecpms.add(e.ecpm);
    }

    /** The shown text view (or button) under v that reads word, as a player finds it. */
    public static View find(View v, String word) {
        if (v instanceof TextView && v.isShown() && word.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
