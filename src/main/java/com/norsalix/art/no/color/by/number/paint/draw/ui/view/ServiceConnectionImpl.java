/*
 * Receives Android's bind and unbind callbacks for a service connection and logs each one. It then
 * posts a task holding this object, and the binder when connecting, onto the host's handler. The
 * real connect and disconnect work runs on that handler's thread rather than inside the callback.
 * The session argument is accepted but not stored.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {

    public final ConnectionHost managerEndpointHost;

    public ServiceConnectionImpl(ConnectionHost host, ConnectionSession session) {
        this.managerEndpointHost = host;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ConnectionHost.getLogger(managerEndpointHost).d("ServiceConnectionImpl.onServiceConnected(%s)", name);
        managerEndpointHost.getHandler().post(new ServiceConnectedTask(this, service));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ConnectionHost.getLogger(managerEndpointHost).d("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        managerEndpointHost.getHandler().post(new ServiceDisconnectedTask(this));
    }
}
