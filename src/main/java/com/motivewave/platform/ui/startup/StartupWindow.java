/*
 * Lists the workspaces known when the window is built and opens the selected one in a new Console,
 * then closes itself.
 */
package com.motivewave.platform.ui.startup;

import com.motivewave.platform.databean.Workspace;
import com.motivewave.platform.ui.console.Console;

import javafx.collections.FXCollections;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/** Opens the chosen workspace in the Console */
public class StartupWindow extends Stage {
  /**
   * The list is copied at construction, so a workspace created later shows only in a window built
   * after it.
   */
  final ListView<String> list = new ListView<>(FXCollections.observableArrayList(Workspace.getSupportedWorkspaces()));
  final Button open = new Button("Open");

  public StartupWindow() {
    setTitle("Workspaces");
    list.getSelectionModel().selectFirst();
    open.setDefaultButton(true);
    open.setOnAction(ev -> {
      String ws = list.getSelectionModel().getSelectedItem();
      // An empty list leaves nothing selected, and Open then does nothing.
      if (ws == null) return;
      new Console(ws).show();
      close();
    });
    VBox box = new VBox(8, list, open);
    box.setPadding(new Insets(12));
    setScene(new Scene(box, 320, 300));
  }
}
