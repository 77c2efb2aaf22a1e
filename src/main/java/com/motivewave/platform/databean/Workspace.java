/*
 * Finds the program's folders under ~/.mwave and keeps a sorted list of workspace names, one per
 * subfolder of workspaces; create makes a folder and reloads the list.
 */
package com.motivewave.platform.databean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Workspace {
  private static final List<String> workspaces = new ArrayList<>();

  public static File getHomeDir() { return new File(System.getProperty("user.home"), ".mwave"); }
  public static File getInstallDir() { return new File(System.getProperty("user.dir")); }
  public static File getLogDir() { return dir("logs"); }
  public static File getDownloadDir() { return dir("downloads"); }

  /**
   * Creates the folder and its parents on each call, so callers can write into it at once.
   */
  private static File dir(String name) {
    File f = new File(getHomeDir(), name);
    f.mkdirs();
    return f;
  }

  public static void load() {
    workspaces.clear();
    for (File f : dir("workspaces").listFiles(File::isDirectory)) workspaces.add(f.getName());
    Collections.sort(workspaces);
  }

  /**
   * Returns the live list, so a later load changes what callers hold.
   */
  public static List<String> getSupportedWorkspaces() { return workspaces; }

  public static void create(String name) {
    new File(dir("workspaces"), name).mkdirs();
    load();
  }
}
