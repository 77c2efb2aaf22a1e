package cw;

/** Result of an update check */
public class Update {
  public boolean available, verified = true;
  public String url, notesUrl, data, extra;
}
