/*
 * Logs the error as a warning, then shows an error Alert on the FX thread. It returns at once, so
 * any thread may call it.
 */
package com.motivewave.platform.common;

import com.motivewave.common.Util;

import javafx.application.Platform;
import javafx.scene.control.Alert;

/** Tells the user of errors */
public class h_2 {
  public static void a(String title, String message) {
    Util.log.warning(title + ": " + message);
    Platform.runLater(() -> {
      Alert alert = new Alert(Alert.AlertType.ERROR, message);
      alert.setTitle(title);
      alert.show();
    });
  }
}
