/*
 * Asks for a first workspace name. OK creates that workspace folder, saves the settings and
 * closes, while Cancel just closes.
 */
package com.motivewave.platform.ui.startup;

import com.motivewave.common.Util;
import com.motivewave.platform.databean.Workspace;

import cw.Settings;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/** First run: creates the first workspace */
public class StartupWizard extends Stage {
  final TextField name = new TextField();
  final Label message = new Label();
  final Button ok = new Button("OK"), cancel = new Button("Cancel");
  /**
   * Starts true, so closing the window in any way except a valid OK reports a cancel.
   */
  private boolean cancelled = true;

  public StartupWizard() {
    setTitle("Startup Wizard");
    ok.setDefaultButton(true);
    ok.setOnAction(ev -> {
      String ws = name.getText().trim();
      // Surrounding spaces are trimmed first, so a name made only of spaces is refused and the
      // window stays open.
      if (Util.isEmpty(ws)) {
        message.setText("Please enter a workspace name");
        return;
      }
      Workspace.create(ws);
      // A first save also writes the installation id.
      Settings.save();
      cancelled = false;
      close();
    });
    cancel.setOnAction(ev -> close());
    VBox box = new VBox(8, new Label("Workspace name"), name, message, new HBox(8, ok, cancel));
    box.setPadding(new Insets(12));
    setScene(new Scene(box, 320, 150));
  }

  public boolean isCancelled() { return cancelled; }
}
