/*
 * Runs a local update server as a separate Java process and points UpdateService at it. It then
 * checks a signed update and its download, a path-climbing file name, an unreachable server and a
 * turned-off check.
 */
package cw;

import static org.junit.jupiter.api.Assertions.*;

import com.motivewave.Fx;
import com.motivewave.platform.databean.Workspace;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UpdateServiceTest {
  static Process server;
  static String serverUrl;

  @BeforeAll
  static void startServer() throws Exception {
    Fx.start();
    int port;
    // Binds port 0 to get a free port, then releases it for the server to take.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "stubs/UpdateServer.java", port + "").redirectErrorStream(true).start();
    // Blocks until the server prints its first line, so tests start only once it is listening.
    assertTrue(new Scanner(server.getInputStream()).nextLine().contains("listening"));
    serverUrl = "http://127.0.0.1:" + port + "/";
    UpdateService.primaryUrl = serverUrl;
  }

  @AfterAll
  static void stopServer() { server.destroy(); }

  @Test
  void signedUpdateIsFoundAndDownloadedAndAWrongSignatureFails() throws Exception {
    Update update = UpdateService.checkForUpdates();
    assertTrue(update.available);
    assertTrue(update.verified);
    // A truncated signature must verify false, not throw.
    assertFalse(UpdateSignature.verify("1|false", "MEUCIQ"));
    assertEquals("1.1", update.data);
    assertEquals("479", update.extra);
    File file = UpdateService.download(update.url);
    assertEquals(new File(Workspace.getDownloadDir(), "update 479.zip"), file);
    assertEquals("Update file update 479.zip", Files.readString(file.toPath()));
  }

  @Test
  void nameThatClimbsOutIsNotSaved() {
    // The encoded ../ in the name must make download return null and write nothing above the
    // downloads folder.
    assertNull(UpdateService.download(serverUrl + "download/..%2Fx"));
    assertFalse(new File(Workspace.getHomeDir(), "x").exists());
  }

  @Test
  void unreachableServerOrCheckTurnedOffGivesNull() throws Exception {
    try {
      // Port 1 is not expected to accept connections, so the check must come back null.
      UpdateService.primaryUrl = "http://127.0.0.1:1/";
      assertNull(UpdateService.checkForUpdates());
      UpdateService.primaryUrl = serverUrl;
      Settings.setCheckForUpdates(false);
      assertNull(UpdateService.checkForUpdates());
    } finally {
      UpdateService.primaryUrl = serverUrl;
      Settings.setCheckForUpdates(true);
    }
  }
}
