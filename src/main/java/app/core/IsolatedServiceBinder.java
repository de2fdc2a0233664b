/*
 * Binds to IsolatedService when run, passing the result listener to a fresh
 * IsolatedServiceConnection that receives the binding callbacks. BIND_AUTO_CREATE starts the
 * service if it is not already running. Each run creates a separate connection, and any exception
 * from bindService is printed and otherwise ignored.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.bridalix.drisk.service.IsolatedService;

public class IsolatedServiceBinder extends Object implements Runnable {

    public final Context context;

    public ServiceResultListener callback = null;

    public IsolatedServiceBinder(Context context,
                                 ServiceResultListener callback) {
        this.context = context;
        this.callback = callback;
    }

    public void run() {
        IsolatedServiceConnection isolatedServiceConnection = new IsolatedServiceConnection(callback);
        try {
            Intent intent = new Intent(context, IsolatedService.class);
            context.bindService(intent, isolatedServiceConnection,
                    Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
