/*
 * Passes Workspace.getInstallDir through, so a() gives the JVM working directory (user.dir).
 */
package cb;

import com.motivewave.platform.databean.Workspace;

import java.io.File;

public class ac {
  /** The install directory */
  public static File a() { return Workspace.getInstallDir(); }
}
