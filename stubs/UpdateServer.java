// Stand-in for the vendor's update server, on 127.0.0.1: java -cp target/classes stubs/UpdateServer.java PORT
// Takes its names from cw.UpdateService's fields; signs with the key that matches cw.UpdateSignature's public key.

import com.sun.net.httpserver.*;
import java.lang.reflect.Field;
import java.net.*;
import java.security.*;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.*;

public class UpdateServer {
  static final String VERSION = "1.1", BUILD = "479", PRIVATE_KEY = "MEECAQAwEwYHKoZIzj0CAQYIKoZIzj0DAQcEJzAlAgEBBCDRO1wluqBN/edfwuHwVP59slb7Z/Iau1dxbr4WrZHjJA==";
  static String base;

  public static void main(String[] args) throws Exception {
    base = "http://127.0.0.1:" + args[0] + "/";
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/", ex -> {
      try {
        byte[] body = handle(ex).getBytes("UTF-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
      } catch (Exception e) {
        e.printStackTrace();
        ex.sendResponseHeaders(500, -1);
      }
      ex.close();
    });
    server.start();
    System.out.println("UpdateServer listening on " + base);
  }

  static String handle(HttpExchange ex) throws Exception {
    if (!ex.getRequestMethod().equals("POST")) {
      String file = ex.getRequestURI().getPath().substring("/download/".length());
      ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + file + "\"");
      ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
      return "Update file " + file;
    }
    Map<String, String> params = new HashMap<>();
    for (String pair : new String(ex.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
      String[] kv = pair.split("=", 2);
      params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
    }
    boolean available = Integer.parseInt(params.get(name("buildParam"))) < Integer.parseInt(BUILD);
    String xml = element(name("availableElement"), available + "");
    if (available) {
      xml += element("url", base + "download/update " + BUILD + ".zip") + element("notesUrl", base + "notes")
          + element(name("dataElement"), VERSION) + element(name("extraElement"), BUILD);
    }
    Signature s = Signature.getInstance("SHA256withECDSA");
    s.initSign(KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
    s.update((params.get(name("timestampParam")) + (available ? VERSION + "|true" : "|false")).getBytes("UTF-8"));
    return "<update>" + xml + element(name("signatureElement"), Base64.getEncoder().encodeToString(s.sign())) + "</update>";
  }

  static String name(String field) throws Exception {
    Field f = Class.forName("cw.UpdateService").getDeclaredField(field);
    f.setAccessible(true);
    return (String)f.get(null);
  }

  static String element(String name, String value) { return "<" + name + ">" + value + "</" + name + ">"; }
}
