/*
 * Wraps a Context so callers can register, unregister and send broadcasts, either system-wide
 * through the Context or in-process through LocalBroadcastManager. Each caller-supplied listener
 * is wrapped in an anonymous BroadcastReceiver that forwards onReceive. A map from listener to
 * wrapper lets unregistration find that same receiver object. Global and local registrations share
 * that one map, so a listener should be unregistered by the method that matches how it was
 * registered. A single lazily created instance keeps the Context passed on its first request.
 */
package renmelio.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import java.util.HashMap;

public final class BroadcastModule
{
    /**
     * Null until the first getBroadCastInstance call creates it.
     */
    static BroadcastModule msBroadcastInstance = null;

    private Context mContext;
    /**
     * A second registration of the same listener overwrites its entry, so only the newest wrapper
     * stays reachable for unregistration.
     */
    final private HashMap<IBroadcastModuleReceiver, BroadcastReceiver> mReceivers =
            new HashMap<IBroadcastModuleReceiver, BroadcastReceiver>();

    /**
     * Uses the global path, so these receivers are removed with unregisterReceiver, not the local
     * variant.
     */
    public void registerPhoneStateReceiver(IBroadcastModuleReceiver iReceiver)
    {
        IntentFilter varIntentFilter = new IntentFilter();
        varIntentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        varIntentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(iReceiver, varIntentFilter);
    }

    public void registerReceiver(final IBroadcastModuleReceiver iReceiver,
            IntentFilter iIntentFilter)
    {
        BroadcastReceiver varReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context iContext, Intent iIntent)
            {
                // HashMap accepts a null key, so a null listener can be registered; its wrapper
                // then ignores every broadcast.
                if ( iReceiver != null )
                {
                    iReceiver.onReceive(iContext, iIntent);
                }
            }
        };

        // Stored before registering so that unregisterReceiver can later look up this exact
        // wrapper.
        mReceivers.put(iReceiver, varReceiver);
        mContext.registerReceiver(varReceiver, iIntentFilter);
    }

    public void unregisterReceiver(IBroadcastModuleReceiver iReceiver)
    {
        // remove returns null for an unknown or already removed listener, which makes repeated
        // unregistration a no-op.
        BroadcastReceiver varReceiver = mReceivers.remove(iReceiver);
        if ( varReceiver != null )
        {
            mContext.unregisterReceiver(varReceiver);
        }
    }

    public void sendBroadcast(Intent iIntent)
    {
        mContext.sendBroadcast(iIntent);
    }

    public void sendBroadcast(Intent iIntent, @Nullable String receiverPermission)
    {
        mContext.sendBroadcast(iIntent, receiverPermission);
    }

    public void sendOrderedBroadcast(Intent iIntent, @Nullable String receiverPermission)
    {
        mContext.sendOrderedBroadcast(iIntent, receiverPermission);
    }

    public void registerLocalReceiver(final IBroadcastModuleReceiver iReceiver,
            IntentFilter iIntentFilter)
    {
        BroadcastReceiver varReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context iContext, Intent iIntent)
            {
                if ( iReceiver != null )
                {
                    iReceiver.onReceive(iContext, iIntent);
                }
            }
        };

        mReceivers.put(iReceiver, varReceiver);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(varReceiver, iIntentFilter);
    }

    public void unregisterLocalReceiver(IBroadcastModuleReceiver iReceiver)
    {
        // Shares the map with global registrations, so this may also remove an entry created by
        // registerReceiver.
        BroadcastReceiver varReceiver = mReceivers.remove(iReceiver);
        if ( varReceiver != null )
        {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(varReceiver);
        }
    }

    public boolean sendLocalBroadcast(Intent iIntent)
    {
        // True only if at least one registered local receiver matched the intent.
        return LocalBroadcastManager.getInstance(mContext).sendBroadcast(iIntent);
    }

    public void sendLocalBroadcastSync(Intent iIntent)
    {
        // Runs matching local receivers before returning instead of posting them for later
        // delivery.
        LocalBroadcastManager.getInstance(mContext).sendBroadcastSync(iIntent);
    }

    public static BroadcastModule getBroadCastInstance(Context iContext)
    {
        // Once the instance exists, later Context arguments are ignored.
        if ( msBroadcastInstance == null )
        {
            msBroadcastInstance = new BroadcastModule(iContext);
        }

        return msBroadcastInstance;
    }

    private BroadcastModule(Context iContext)
    {
        mContext = iContext;
    }

    public interface IBroadcastModuleReceiver
    {
        void onReceive(Context iContext, Intent iIntent);
    }
}
