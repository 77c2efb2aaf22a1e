/*
 * Only HELP_ABOUT is handled: it shows the version from ao in an information Alert, built on the
 * FX thread through runLater.
 */
package com.motivewave.platform.common;

import javafx.application.Platform;
import javafx.scene.control.Alert;

/** Carries out the program's actions */
public class p {
  public static void a(Enums.Action action) {
    if (action == Enums.Action.HELP_ABOUT) {
      Platform.runLater(() -> {
        Alert alert = new Alert(Alert.AlertType.INFORMATION, "Version " + ao.a());
        alert.setTitle("About");
        alert.show();
      });
    }
  }
}
