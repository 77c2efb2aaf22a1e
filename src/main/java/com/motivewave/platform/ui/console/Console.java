/*
 * A workspace's main window with Preferences, Quit and About menu items. Showing it marks it as
 * the open Console and starts an update check on a background thread. Each dialog that check
 * raises goes back to the FX thread through Platform.runLater, and the download runs on one more
 * thread.
 */
package com.motivewave.platform.ui.console;

import com.motivewave.common.MWException;
import com.motivewave.platform.common.Enums;
import com.motivewave.platform.common.h_2;
import com.motivewave.platform.common.p;

import cw.Settings;
import cw.Update;
import cw.UpdateService;

import java.io.File;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/** Main window of the open workspace */
public class Console extends Stage {
  /**
   * Set in the shown handler and cleared in the hidden one, so a() is null while no Console is on
   * screen.
   */
  private static Console open;

  public Console(String workspace) {
    setTitle("Console - " + workspace);
    MenuItem prefs = new MenuItem("Preferences..."), quit = new MenuItem("Quit"), about = new MenuItem("About");
    prefs.setOnAction(ev -> preferences());
    quit.setOnAction(ev -> { if (quit()) Platform.exit(); });
    about.setOnAction(ev -> p.a(Enums.Action.HELP_ABOUT));
    setScene(new Scene(new VBox(new MenuBar(new Menu("File", null, prefs, quit), new Menu("Help", null, about))), 800, 500));
    setOnShown(ev -> {
      open = this;
      new Thread(this::checkForUpdates).start();
    });
    setOnHidden(ev -> open = null);
  }

  public static Console a() { return open; }

  public void preferences() {
    CheckBox check = new CheckBox("Check for updates");
    check.setSelected(Settings.isCheckForUpdates());
    Alert dialog = new Alert(AlertType.CONFIRMATION);
    dialog.setTitle("Preferences");
    dialog.setHeaderText(null);
    dialog.getDialogPane().setContent(check);
    // Cancel, or closing the dialog, leaves the settings as they were; only OK stores and saves
    // them.
    if (dialog.showAndWait().orElse(null) != ButtonType.OK) return;
    Settings.setCheckForUpdates(check.isSelected());
    Settings.save();
  }

  public boolean quit() {
    return new Alert(AlertType.CONFIRMATION, "Quit?").showAndWait().orElse(null) == ButtonType.OK;
  }

  private void checkForUpdates() {
    Update update = UpdateService.checkForUpdates();
    // Stops quietly when there is no result, no update, or an update that was not verified.
    if (update == null || !update.available || !update.verified) return;
    Platform.runLater(() -> {
      if (new Alert(AlertType.CONFIRMATION, "Version " + update.data + " is available. Download it?", ButtonType.YES, ButtonType.NO).showAndWait().orElse(null) != ButtonType.YES) return;
      // The download runs on its own thread so the FX thread stays responsive. A null file becomes
      // an MWException, so it is reported like any other download error.
      new Thread(() -> {
        try {
          File file = UpdateService.download(update.url);
          if (file == null) throw new MWException("Not saved: " + update.url, 0, null);
          Platform.runLater(() -> new Alert(AlertType.INFORMATION, "Saved to " + file).show());
        } catch (MWException x) {
          h_2.a("Download", x.getMessage());
        }
      }).start();
    });
  }
}
