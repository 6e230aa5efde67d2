package com.minetia.gallery.Extera;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards only ON_START to the manager. Every other event is ignored.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  public final AppOpenManager manager;

  public AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
    this.manager = manager;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      // Calls made for ON_ANY dispatch nothing.
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // Without a logger, onStart runs on every ON_START event.
      if (hasLogger) {
        // Bit 1 marks that onStart was already dispatched for this event; approveCall sets it
        // and answers false when it was set already.
        boolean alreadyCalled = !logger.approveCall("onStart", 1);
        if (alreadyCalled) {
          return;
        }
      }
      manager.onStart();
    }
  }
}
