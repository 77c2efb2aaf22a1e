/*
 * Test helper that starts JavaFX once and runs code on the FX thread.
 */
package com.motivewave;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

public class Fx {
  public static void start() {
    try {
      // setImplicitExit(false) keeps FX running after the last window closes. A second start
      // throws IllegalStateException, which is ignored here.
      Platform.startup(() -> Platform.setImplicitExit(false));
    } catch (IllegalStateException alreadyStarted) {
    }
  }

  public static <T> T run(Callable<T> task) throws Exception {
    FutureTask<T> future = new FutureTask<>(task);
    Platform.runLater(future);
    return future.get(10, TimeUnit.SECONDS);
  }
}
