/*
 * Forwards JavaFX's main, init and start calls to the static steps in MotiveWave, and exits the
 * JVM when the application stops.
 */
import cr.ee;

import javafx.application.Application;
import javafx.stage.Stage;

public class Launcher extends Application implements ee {

  public static void main(String[] args) {
    MotiveWave.doMain(args);
    launch(args);
  }
  
  @Override
  public void init() {
    MotiveWave.doInit();
  }

  @Override
  public void stop() {
    System.exit(0);
  }

  @Override
  public void start(Stage primaryStage) {
    MotiveWave.doStart(primaryStage);
  }

}
