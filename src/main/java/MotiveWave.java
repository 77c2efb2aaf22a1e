/*
 * Starts the desktop application in three stages. doMain runs before launch and does the process
 * setup: brand flags, locale, output redirection, macOS menu handlers, logging, themes, system
 * logging, extra jars and the workspace load. doInit runs in JavaFX init and applies the
 * stylesheet. doStart runs in start and picks a default font. When settings or supported
 * workspaces are missing it runs the startup wizard, then it shows the startup window. Launcher
 * calls these same static steps in the same order. In doMain only jar and workspace loading are
 * caught locally; any other failure escapes unchecked through sneakyThrow.
 */
import cb.ac;

import com.motivewave.common.Util;
import com.motivewave.common.ui.UIUtil;
import com.motivewave.common.util.Agent;
import com.motivewave.platform.common.Enums;
import com.motivewave.platform.common.af;
import com.motivewave.platform.common.al;
import com.motivewave.platform.common.ao;
import com.motivewave.platform.common.p;
import com.motivewave.platform.common.themes.BarTheme;
import com.motivewave.platform.common.themes.ChartTheme;
import com.motivewave.platform.databean.Workspace;
import com.motivewave.platform.ui.console.Console;
import com.motivewave.platform.ui.startup.StartupWindow;
import com.motivewave.platform.ui.startup.StartupWizard;

import cr.ee;

import cw.Settings;
import cw.h_2;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.jar.JarFile;

import javafx.application.Application;
import javafx.scene.text.Font;
import javafx.stage.Stage;

public class MotiveWave extends Application implements ee {

  public static void main(String[] args) {
    doMain(args);
    launch(args);
  }

  /**
   * Must run before launch, because later steps read the process-wide locale, the output streams
   * and the loaded workspace it sets up here.
   */
  static void doMain(String[] args) {
    try {
      String brand = System.getProperty("brand");
      if (!Util.isEmpty(brand)) {
        Util.log.info(af.c("LOG_BRAND", brand));
        if (Util.compare(brand, "dom")) h_2.b(true);
        if (Util.compare(brand, "edgex")) h_2.c(true);
        if (Util.compare(brand, "sigma")) h_2.d(true);
      }
      // The system's original locale is handed to h_2.a before being overwritten, because after
      // the next line Locale.getDefault returns US for the rest of the process.
      h_2.a(Locale.getDefault());
      Locale.setDefault(Locale.US);

      // Without a dev.txt in the working directory, console output goes to a new file in the
      // workspace log folder, named from the pattern below. With dev.txt, output stays on the
      // console and h_2.a(true) is called instead.
      if (!new File("./dev.txt").exists()) {
        //Create logging
        SimpleDateFormat sdf = (SimpleDateFormat)DateFormat.getDateInstance();
        sdf.applyPattern("MMM-dd HHmmss");
        File outputFile = new File(Workspace.getLogDir(), "output (" + sdf.format(System.currentTimeMillis()) + ").txt");
        // Autoflush is on so each println reaches the file immediately. stdout and stderr share
        // this one stream.
        PrintStream out = new PrintStream(new FileOutputStream(outputFile), true);
        System.setOut(out);
        System.setErr(out);
      }
      else h_2.a(true);

      // These handlers serve the macOS application menu entries for About, Preferences and Quit.
      if (Util.isMacOSX()) {
        Desktop desktop = Desktop.getDesktop();
        desktop.setAboutHandler(we -> {
          p.a(Enums.Action.HELP_ABOUT);
        });
        desktop.setPreferencesHandler(we -> {
          if (Console.a() != null) Console.a().preferences();
        });
        // The console decides whether quitting proceeds; if it refuses, the quit is cancelled. If
        // the console is not created yet, the process exits at once.
        desktop.setQuitHandler((qe, qr) -> {
          if (Console.a() != null) {
            if (Console.a().quit())
              qr.performQuit();
            else
              qr.cancelQuit();
          }
          else System.exit(0);
        });
      }

      Util.initLog();
      ChartTheme.init();
      BarTheme.init();
      h_2.c_7();
      al.a();

      // Log some system information
      int dpi = Toolkit.getDefaultToolkit().getScreenResolution();
      Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
      Util.log.info(af.c("LOG_SYSTEM_LOCALE", h_2.a_9()));
      Util.log.info(af.c("LOG_FONT_ICON_SIZE", size.width, size.height, dpi, h_2.a_10()));
      // useSystemProxies makes java.net use the operating system's proxy settings. The second
      // property lets java.net.http requests set the listed headers, which the JDK otherwise
      // blocks.
      System.setProperty("java.net.useSystemProxies", "true");
      System.setProperty("jdk.httpclient.allowRestrictedHeaders", "host,expect,connection,content-length,upgrade");
      
      
      List<String> argList = ManagementFactory.getRuntimeMXBean().getInputArguments();
      String argLst = Util.toString(argList);
      Util.log.info(af.c("LOG_VM_ARGS", argLst));
      Util.log.info(af.c("LOG_STARTUP_DIR", new File(".").getAbsolutePath()));
      TimeZone tz = TimeZone.getDefault();
      Util.log.info(af.c("LOG_SYSTEM_TIME", Util.formatYYYYMMMDDHHSS(System.currentTimeMillis()) + " (" + (tz == null ? "" : tz.getID()) + ")"));
      Util.log.info(af.c("LOG_OS_NAME", System.getProperty("os.name") + " " + System.getProperty("os.version")));
      Util.log.info(af.c("LOG_MODE", System.getProperty("sun.arch.data.model")));
      Util.log.info(af.c("LOG_ARCH", System.getProperty("os.arch")));
      // Converts bytes to MiB with two integer divisions, e.g. 4294967296 / 1024 / 1024 = 4096.
      long max = Runtime.getRuntime().maxMemory()/1024/1024;
      Util.log.info(af.c("LOG_MAX_MEMORY", max));
      Util.log.info(af.c("LOG_VERSION", ao.a(), Util.getJavaVersionString()));
      Util.log.info(af.c("LOG_VM_ARGS", argLst));

      // Load the jars in the ext directory, or in lib if there is no ext directory
      File baseDir = ac.a();
      if (baseDir.exists()) {
        File f = new File(baseDir, "ext");
        if (!f.exists()) f = new File(baseDir, "lib");
        if (f.exists()) {
          try {
            File[] jarFiles = f.listFiles();
            // An exception on any jar ends the loop and is only printed, so jars listed after it
            // are not appended.
            for (File file : jarFiles) {
              if (file.isDirectory()) continue;
              // The suffix test is case-insensitive, so both tool.jar and TOOL.JAR are loaded.
              if (file.getName().toUpperCase().endsWith(".JAR")) {
                Util.log.info(af.c("LOG_LOADING_EXT_JAR", file.getAbsolutePath()));
                Agent.appendJarFile(new JarFile(file));
              }
            }
          }
          catch (Throwable th) {
            th.printStackTrace();
          }
        }
      }

      // A failure here is printed and startup continues without a loaded workspace.
      try {
        h.b.a();
        Workspace.load();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    } catch (Throwable t) {
      // The original throwable is rethrown unchanged, checked ones included, so the caller of
      // doMain sees the real cause.
      throw sneakyThrow(t);
    }
  }

  /**
   * On Windows the stylesheet path is relative to the working directory. On macOS and Linux it is
   * resolved under the install directory. Any failure is printed and init continues with the
   * default style.
   */
  static void doInit() {
    try {
      h_2.a_3();
      File f = new File("styles/black_mamba.css");
      if (Util.isMacOSX() || Util.isLinux()) {
        f = new File(new File(Workspace.getInstallDir(), "styles"), "black_mamba.css");
      }
      // setUserAgentStylesheet expects a URL string, hence the conversion through toURI.
      Application.setUserAgentStylesheet(f.toURI().toString());
      h_2.b_9();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public void init() {
    doInit();
  }

  @Override
  public void stop() {
    System.exit(0);
  }

  /**
   * Linux always uses SansSerif. Elsewhere the first of Arial or Helvetica for which Font.font
   * returns a non-null font is used. If both fail, UIUtil.b keeps whatever value it already had.
   */
  static void doStart(Stage primaryStage) {
    if (Util.isLinux())
      UIUtil.b = "SansSerif";
    else {
      Font font = null;
      try { font = Font.font("Arial", 10.5); } catch (Exception e) {}
      if (font != null)
      UIUtil.b = "Arial";
      else {
        try { font = Font.font("Helvetica", 10.5); } catch (Exception e) {}      
        if (font != null)
        UIUtil.b = "Helvetica";
      }
    }
    Util.log.warning("MotiveWaveApp::start() default font: " + UIUtil.b);
    
    // Run the startup wizard first when required
    if (!Settings.exists() || Util.isEmpty(Workspace.getSupportedWorkspaces())) {
      StartupWizard wiz = new StartupWizard();
      wiz.showAndWait();
      if (wiz.isCancelled())
        System.exit(0);
    }

    try {
      new StartupWindow().show();
    } catch (Throwable e) {
      e.printStackTrace();
      // The throwable is rethrown after printing. Because the try block throws no checked
      // exceptions, this compiles as a plain rethrow.
      throw e;
    }
  }

  @Override
  public void start(Stage primaryStage) {
    // Exceptions from doStart are printed and not passed on to JavaFX; Errors still propagate.
    try {
      doStart(primaryStage);
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    // The cast to T is erased, so the compiler treats the throw as unchecked while the same object
    // is thrown at runtime.
    throw (T) t;
  }
}
