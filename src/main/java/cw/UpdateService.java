/*
 * Asks an update server whether a newer build exists and downloads files into the workspace
 * download directory. checkForUpdates posts identifying parameters to the primary host. On any
 * failure other than HTTP 500 it retries the fallback host, then parses the XML reply into an
 * Update and checks its signature. download streams a URL into a temporary file and derives a file
 * name from Content-Disposition or from the URL. It copies the file into the download directory
 * only if the resolved path stays inside it. Host, path and element names come from aa.e at class
 * load; only primaryUrl can be replaced, via the update.url system property.
 */
package cw;

import com.motivewave.common.MWException;
import com.motivewave.common.Util;
import com.motivewave.common.util.HttpUtil;
import com.motivewave.common.util.SSLUtil;
import com.motivewave.common.util.XmlUtil;
import com.motivewave.platform.common.aa;
import com.motivewave.platform.common.af;
import com.motivewave.platform.common.ao;
import com.motivewave.platform.databean.Workspace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UpdateService {

  static String primaryUrl = System.getProperty("update.url", aa.e("gvunw</,vyx,qqtfugx_zg.`no0")),
                     fallbackUrl = aa.e("gvun>1/tvy/ksvisdybti0cll1"),
                     reserved1 = aa.e("vyx,qqtfugx_zg.`no"),
                     reserved2 = aa.e("vyx,qqtfugx_zg.`no"),
                     path = aa.e("tre_xg/ntgsw2fo"),
                     reserved3 = aa.e("tre_xg/anyojscd+cq@titsfnp>"),
                     encodedParam = aa.e("otpdmne\\hf"),
                     reserved4 = aa.e("lcdfmpe\\hf"),
                     dataElement = aa.e("ugsqmqn"),
                     buildParam = aa.e("awjjh"),
                     timestampParam = aa.e("b{qfit"),
                     versionParam = aa.e("bnjcrv_sdttgsp"),
                     signatureElement = aa.e("rkhlevuod"),
                     availableElement = aa.e("tre_xg_^ucjjedlb"),
                     reserved5 = aa.e("ocdieie"),
                     extraElement = aa.e("awjjhUentgoai"),
                     reserved6 = aa.e("ewmj"),
                     reserved7 = aa.e("atpiit"),
                     reserved8 = aa.e("dfjrmqn"),
                     reserved9 = aa.e("etfccvrf`n"),
                     reserved10 = aa.e("kkdcrueQxrf"),
                     reserved11 = aa.e("dzqgvgs"),
                     reserved12 = aa.e("lqespgs"),
                     reserved13 = aa.e("mcncwra`du"),
                     reserved14 = aa.e("mcncwra`d"),
                     reserved15 = aa.e("otpdmneFc"),
                     reserved16 = aa.e("dzqgvgd"),
                     reserved17 = aa.e("jgz"),
                     reserved18 = aa.e("ekmccvymd"),
                     reserved19 = aa.e("nu`leoe"),
                     reserved20 = aa.e("nu`titsfnp"),
                     reserved21 = aa.e("icw_cxeorkpl"),
                     reserved22 = aa.e("lgtqeie"),
                     reserved23 = aa.e("bqoriptQxrf"),
                     reserved24 = aa.e("skuji"),
                     reserved25 = aa.e("s{qc"),
                     reserved26 = aa.e("bqoript"),
                     reserved27 = aa.e("gvnj"),
                     reserved28 = aa.e("rwdaius"),
                     reserved29 = aa.e("bqec"),
                     reserved30 = aa.e("kgbqi"),
                     reserved31 = aa.e("rwqnstt"),
                     reserved32 = aa.e("dobgp"),
                     reserved33 = aa.e("mcnc"),
                     reserved34 = aa.e("048,400+0");

  /**
   * This value is passed to each HttpUtil.post, and a single check can make two posts: primary and
   * then fallback.
   */
  static int timeoutMillis = 20000;
  
  /**
   * Asks the update server whether an update is available.
   * @return the update result, null if checking is disabled, the server reports an error or sends nothing.
   */
  public static Update checkForUpdates() {
    // Returns null right away when checking is turned off, without any network traffic.
    if (!Settings.isCheckForUpdates()) return null;
    
    Util.log.info(af.c("LOG_CHECKING_FOR_UPDATES"));
    boolean isARM = Util.compareIgnoreCase(System.getProperty("os.arch"), "aarch64");
    // The same timestamp string is sent to the server and later starts the string whose signature
    // is verified, tying the reply to this request.
    String ts = System.currentTimeMillis() + "";
    Map<String, String> params = new HashMap<>();
    params.put(encodedParam, aa.d(Settings.getInstallationId() + ""));
    params.put(timestampParam, ts);
    params.put(versionParam, ao.a());
    params.put(buildParam, "478");
    // The type is WIN, OSX, OSX_M1 (macOS on aarch64) or LINUX, plus _EC and _GFF suffixes from
    // the h_2 flags. For example, an aarch64 Mac with both flags set sends
    // file_type=OSX_M1_EC_GFF.
    String type = "WIN";
    if (Util.isMacOSX()) {
      type = "OSX";
      if (isARM) type += "_M1";
    }
    else if (Util.isLinux())
      type = "LINUX";

    if (h_2.c()) type += "_EC";
    if (h_2.d()) type += "_GFF";
    Update update = new Update();
    String response = "", url = path + "?file_type=" + type;
    try {
      response = HttpUtil.post(primaryUrl + url, null, params, timeoutMillis);
    }
    catch (MWException me) {
      // An HTTP 500 from the primary host ends the check without trying the fallback; any other
      // MWException falls through to the fallback host.
      if (me.getCode() == HttpURLConnection.HTTP_INTERNAL_ERROR) return null;
      
      try {
        response = HttpUtil.post(fallbackUrl + url, null, params, timeoutMillis);
      }
      catch (MWException me2) {
        if (me2.getCode() == HttpURLConnection.HTTP_INTERNAL_ERROR) return null;
        // When the fallback also fails, the title and a message built from the cause's text are
        // passed to com.motivewave.platform.common.h_2.a, and the check returns null.
        com.motivewave.platform.common.h_2.a(af.a("TITLE_HTTP_ERROR"), com.motivewave.platform.common.g_2.E_HTTP_CONNECT_MW.a(errorMessage(me2)));
        return null;
      }
    }
    
    if (Util.isEmpty(response)) return null;
    h_2.I();
    h_2.E();
    try {
      Document doc = XmlUtil.parse(response);
      Element body = doc.getDocumentElement();
      String sig = XmlUtil.getChildText(signatureElement, body);
      // parseBoolean gives true only for "true" in any letter case. A missing element or any other
      // text counts as no update.
      update.available = Boolean.parseBoolean(XmlUtil.getChildText(availableElement, body));
      if (update.available) {
        update.url = XmlUtil.getChildText("url", body);
        update.notesUrl = XmlUtil.getChildText("notesUrl", body);
        update.data = XmlUtil.getChildText(dataElement, body);
        update.extra = XmlUtil.getChildText(extraElement, body);
        // This builds the signed string. With timestamp "123" and data "x9" it is "123x9|true";
        // when no update is available it is "123|false".
        ts += update.data + "|true";
      }
      else 
        ts +=  "|false";

      h_2.bf();
      // verified is only ever set here, and only to false. When the signature matches, it keeps
      // the value Update starts with.
      if (!UpdateSignature.verify(ts, sig)) update.verified = false;
    }
    catch (MWException me) {
    }
    return update;
  }

  /**
   * Downloads the specified URL to the download directory.
   * @param url the url to download
   */
  public static File download(String url) {
    File file = null;
    HttpURLConnection con = null;
    InputStream is = null;
    // The default SSL socket factory is saved here and restored in the outer finally, whatever the
    // outcome.
    SSLSocketFactory prevFactory = SSLUtil.getDefaultSocketFactory();
    try {
      // Only spaces are percent-encoded; other characters in the URL are used as given.
      url = Util.replace(url, " ", "%20");
      URL _url = new URL(url);
      Util.log.info("DownloadService::download() " + _url);
      con = (HttpURLConnection)_url.openConnection();
      // The read timeout is one hour (3600 * 1000 ms) so that large files are not cut off. No
      // connect timeout is set here.
      con.setReadTimeout(3600 * 1000);
      con.setRequestMethod("GET");
      String disposition = con.getHeaderField("Content-Disposition");
      if (Util.isEmpty(disposition)) // Fix case when the header can be in lowercase.
        disposition = con.getHeaderField("content-disposition");
      String savePath = "";
      if (!Util.isEmpty(disposition)) {
        // A quoted value uses the text between the first and last quote, e.g. filename="a b.zip"
        // gives a b.zip. Otherwise the text after the last '=' is used. If there is no '=', the
        // last URL segment is used.
        int quoteIdx = disposition.indexOf('\"');
        if (quoteIdx > 0) {
          savePath = disposition.substring(quoteIdx + 1, disposition.lastIndexOf('\"'));
        }
        else {
          int idx = disposition.lastIndexOf('=');
          savePath = (disposition.indexOf('=') > 0) ? disposition.substring(idx + 1) : url.substring(url.lastIndexOf('/') + 1);
        }
      }
      else
        savePath = url.substring(url.lastIndexOf('/') + 1);
      // %20 becomes a space, and ?, = and & are removed. For example, the URL segment
      // dl?file=a.zip becomes dlfilea.zip.
      savePath = Util.replace(savePath, "%20", " ");
      savePath = Util.replace(savePath, "?", "");
      savePath = Util.replace(savePath, "=", "");
      savePath = Util.replace(savePath, "&", "");
      
      Util.log.info(af.c("LOG_DOWNLOADING_FILE", savePath));
      // An empty name ends the download with null before any body is read.
      if (Util.isEmpty(savePath)) return null;
      
      // The body goes to a temporary file first. The inner finally deletes it whether or not the
      // copy succeeds.
      File tempFile = File.createTempFile("mwave_"+System.currentTimeMillis(), "tmp");
      try {
        is = (InputStream)con.getContent();
        Util.pipe(is, new FileOutputStream(tempFile));
        con.disconnect();
        
        // Copy tempFile to download directory
        File saveDir = Workspace.getDownloadDir();
        // A missing download directory returns null after the body has already been fetched.
        if (saveDir == null) return null;
        
        if (!saveDir.exists()) saveDir.mkdirs();
        file = new File(saveDir, savePath);
        // Canonical paths resolve ".." and links, so a header name such as ../x is rejected with
        // null instead of being written outside the directory.
        if (!isInsideDir(saveDir, file)) return null;
        Util.copyFile(tempFile, file);
      } finally { tempFile.delete(); }
    }
    catch (Exception e) {
      // Any failure, including URL parsing and I/O, is wrapped in an MWException carrying the
      // original message. The early null returns above do not pass through here.
      throw new MWException(com.motivewave.common.b.E_HTTP_GET, new Object[]{e.getMessage()}); 
    }
    finally {
      try {
        if (is != null) is.close();
      }
      catch (Exception e) {
        // Ignore close failures
      }
      if (con != null) con.disconnect();
      HttpsURLConnection.setDefaultSSLSocketFactory(prevFactory);
    }
    return file;
  }

  /**
   * The trailing separator stops sibling prefixes from matching: with base /w/dl/, the file
   * /w/dl/f passes but /w/dl2/f fails.
   */
  private static boolean isInsideDir(File dir, File f) throws IOException {
    String base = dir.getCanonicalPath();
    if (!base.endsWith(File.separator)) base += File.separator;
    return f.getCanonicalPath().startsWith(base);
  }

  /**
   * The cause's message is preferred because the wrapping exception's own text may not name the
   * underlying network error.
   */
  private static String errorMessage(Exception ex) {
    if (ex.getCause() != null) return ex.getCause().getMessage();
    return ex.getMessage();
  }
}
