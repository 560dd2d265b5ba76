/*
 * The sending side posts results through this receiver, and onReceiveResult hands each one to
 * whichever Receiver is set at that moment.
 */
package com.si.ahmedabadheritage.classes;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Carries SyncMasterValues' results back to the Receiver set, on the Handler's thread.
 */
public class ResultReceiverClass extends ResultReceiver {

    private Receiver mReceiver;

    public ResultReceiverClass(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        mReceiver = receiver;
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Results that arrive before setReceiver is called, or after the receiver is set to null,
        // are dropped.
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }
}
