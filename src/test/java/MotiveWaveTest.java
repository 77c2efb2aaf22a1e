/*
 * Runs MotiveWave.doMain with the brand property set to edgex. It then checks that the brand flag
 * is on, that a workspace folder made beforehand is loaded, and that the newest output log holds
 * the version.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.motivewave.platform.common.ao;
import com.motivewave.platform.databean.Workspace;

import cw.h_2;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.jupiter.api.Test;

class MotiveWaveTest {
  @Test
  void doMainSetsTheBrandLogsToTheOutputFileAndLoadsTheWorkspaces() throws Exception {
    // Made before doMain so that the workspace load finds it.
    new File(Workspace.getHomeDir(), "workspaces/Gamma").mkdirs();
    // Restored in finally so that later tests print to the original streams, whatever doMain did
    // to them.
    PrintStream out = System.out, err = System.err;
    System.setProperty("brand", "edgex");
    try {
      MotiveWave.doMain(new String[0]);
    } finally {
      System.setOut(out);
      System.setErr(err);
      System.clearProperty("brand");
    }
    assertTrue(h_2.c());
    assertTrue(Workspace.getSupportedWorkspaces().contains("Gamma"));
    File output = Arrays.stream(Workspace.getLogDir().listFiles((dir, name) -> name.startsWith("output ("))).max(Comparator.comparing(File::lastModified)).get();
    String log = Files.readString(output.toPath());
    assertTrue(log.contains("Version: " + ao.a()), log);
  }
}
