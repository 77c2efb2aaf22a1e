/*
 * Drives the startup wizard and window on the FX thread through Fx.run, against the real ~/.mwave
 * folder. It then checks the folders, settings file and Console they leave behind.
 */
package com.motivewave.platform.ui.startup;

import static org.junit.jupiter.api.Assertions.*;

import com.motivewave.Fx;
import com.motivewave.platform.databean.Workspace;
import com.motivewave.platform.ui.console.Console;

import cw.Settings;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartupTest {
  @BeforeAll
  static void startFx() { Fx.start(); }

  @Test
  void wizardRefusesAnEmptyNameThenCreatesTheWorkspace() throws Exception {
    StartupWizard wiz = Fx.run(() -> {
      StartupWizard w = new StartupWizard();
      w.show();
      // A single space trims to empty, so OK must leave the wizard open with a message.
      w.name.setText(" ");
      w.ok.fire();
      assertTrue(w.isShowing());
      assertFalse(w.message.getText().isEmpty());
      w.name.setText("Alpha");
      w.ok.fire();
      return w;
    });
    assertFalse(wiz.isShowing());
    assertFalse(wiz.isCancelled());
    assertTrue(new File(Workspace.getHomeDir(), "workspaces/Alpha").isDirectory());
    assertTrue(Workspace.getSupportedWorkspaces().contains("Alpha"));
    assertTrue(Settings.exists());
  }

  @Test
  void wizardCancelled() throws Exception {
    StartupWizard wiz = Fx.run(() -> {
      StartupWizard w = new StartupWizard();
      w.show();
      w.cancel.fire();
      return w;
    });
    assertFalse(wiz.isShowing());
    assertTrue(wiz.isCancelled());
  }

  @Test
  void startupWindowOpensTheChosenWorkspace() throws Exception {
    // Created before the window is built, since the window copies the workspace list only at that
    // point.
    Workspace.create("Beta");
    Console console = Fx.run(() -> {
      StartupWindow window = new StartupWindow();
      window.show();
      window.list.getSelectionModel().select("Beta");
      window.open.fire();
      assertFalse(window.isShowing());
      // The Console set itself as open during show, inside this same FX task.
      return Console.a();
    });
    assertEquals("Console - Beta", console.getTitle());
    assertTrue(console.isShowing());
    // Closed on the FX thread so that the open Console is cleared for later tests.
    Fx.run(() -> { console.close(); return null; });
  }
}
