package com.minetia.gallery.Extera;

import lifecycle.AdState;
import lifecycle.AnimationTarget;
import lifecycle.CallLogger;
import lifecycle.FileNames;

/**
 * Forwards only ON_START to the manager. Every other event is ignored.
 */
public class AppOpenManager_LifecycleAdapter implements AnimationTarget {
  public final AppOpenManager manager;

  public AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
    this.manager = manager;
  }

  @Override
  public void callMethods(AdState owner, FileNames.Event event, boolean onAny, CallLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      // Calls made for ON_ANY dispatch nothing.
      return;
    }
    if (event == FileNames.Event.ON_START) {
      // Without a logger, onStart runs on every ON_START event.
      if (hasLogger) {
        // Bit 1 marks that onStart was already dispatched for this event
        Integer calls = logger.calledMethods.get("onStart");
        int mask = calls != null ? calls : 0;
        boolean alreadyCalled = (mask & 1) != 0;
        logger.calledMethods.put("onStart", mask | 1);
        if (alreadyCalled) {
          return;
        }
      }
      manager.onStart();
    }
  }
}
