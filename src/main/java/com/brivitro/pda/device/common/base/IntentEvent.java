/*
 * Base for routing broadcasts by action. A subclass calls addHandler once per action, which builds
 * a shared IntentFilter and an action-to-handler map. It then calls registerReceiver once, which
 * registers a single receiver that looks up the handler for each incoming action. setContext must
 * come before registerReceiver. close unregisters the receiver through the same context.
 */
package com.brivitro.pda.device.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

public abstract class IntentEvent {

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Actions with no mapped handler are ignored silently.
            final Handler handler = mHandlerMap.get(action);
            if (handler != null) {
                handler.onReceive(context, intent);
            }
        }
    };

    private IntentFilter mAdapterIntentFilter;
    private Map<String, Handler> mHandlerMap;
    private android.os.Handler mReceiverHandler;
    private Context mContext;

    protected interface Handler {

        void onReceive(Context context, Intent intent);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return this.mContext;
    }

    public void close() {
        Context context = mContext;
        if(context == null) {
            return;
        }
        context.unregisterReceiver(mBroadcastReceiver);
    }

    protected void registerReceiver() {
        // The filter is read at this moment, so actions added with addHandler afterwards are not
        // received. The permission is null, and mReceiverHandler is passed as the scheduler; when
        // that is null, Android runs onReceive on the main thread.
        mContext.registerReceiver(mBroadcastReceiver, mAdapterIntentFilter, null, mReceiverHandler);
    }

    protected void addHandler(String action, Handler handler) {
        if (mAdapterIntentFilter == null)
            mAdapterIntentFilter = new IntentFilter();
        if (mHandlerMap == null)
            mHandlerMap = new HashMap<>();
        // Adding the same action again replaces its earlier handler in the map.
        mHandlerMap.put(action, handler);
        mAdapterIntentFilter.addAction(action);
    }

    /**
     * Android only allows an abort while an ordered broadcast is being delivered to this receiver.
     */
    public final void abortBroadcast() {
        this.mBroadcastReceiver.abortBroadcast();
    }
}
