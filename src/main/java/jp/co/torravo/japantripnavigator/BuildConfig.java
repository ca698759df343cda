package jp.co.torravo.japantripnavigator;

/**
 * Build settings. Every server base URL is SERVER_URL plus its prefix; by default it points at the
 * stand-in servers on this machine (stubs.server.StubServer), set by -Djtb.server.url.
 */
public final class BuildConfig {
  public static final String SERVER_URL = System.getProperty("jtb.server.url", "http://127.0.0.1:18080/");
}
