package com.motivewave.common.util;

import java.lang.instrument.Instrumentation;
import java.util.jar.JarFile;

/** Started by the JVM through the jar's Launcher-Agent-Class entry */
public class Agent {
  private static Instrumentation inst;

  public static void agentmain(String args, Instrumentation instrumentation) { inst = instrumentation; }

  public static void appendJarFile(JarFile jar) { inst.appendToSystemClassLoaderSearch(jar); }
}
