/*
 * Keeps program settings in ~/.mwave/settings.properties, read once when the class loads and
 * written by save. Getters read the in-memory Properties, and setter changes last only until save
 * is called.
 */
package cw;

import com.motivewave.common.Util;
import com.motivewave.platform.databean.Workspace;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

public class Settings {
  private static final File file = new File(Workspace.getHomeDir(), "settings.properties");
  private static final Properties props = new Properties();

  static {
    // If there is no file yet, or it cannot be read, the settings stay empty and the defaults
    // apply.
    try (FileReader in = new FileReader(file)) { props.load(in); } catch (IOException neverSaved) {}
  }

  public static boolean exists() { return file.exists(); }

  public static boolean isCheckForUpdates() { return Boolean.parseBoolean(props.getProperty("checkForUpdates", "true")); }
  public static void setCheckForUpdates(boolean check) { props.setProperty("checkForUpdates", check + ""); }

  /** Made at the first save */
  public static String getInstallationId() { return props.getProperty("installationId"); }

  public static void save() {
    // Only the first save creates an id; later saves keep it.
    props.putIfAbsent("installationId", UUID.randomUUID().toString());
    try (FileWriter out = new FileWriter(file)) {
      props.store(out, null);
    } catch (IOException e) {
      Util.log.warning("Unable to save the settings " + e.getMessage());
    }
  }
}
