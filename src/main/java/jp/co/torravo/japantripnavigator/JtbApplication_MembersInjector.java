/*
 * Static helpers that inject the application's two service fields by direct assignment, one field
 * per method. Each needs a non-null instance; a null service is stored as given.
 */
package jp.co.torravo.japantripnavigator;

import jp.co.torravo.japantripnavigator.service.CogbotService;
import jp.co.torravo.japantripnavigator.service.ConnectionReceiverService;

public final class JtbApplication_MembersInjector {
  public static void injectCogbotService(
      JtbApplication instance, CogbotService cogbotService) {
    instance.cogbotService = cogbotService;
  }

  public static void injectConnectionReceiverService(
      JtbApplication instance, ConnectionReceiverService connectionReceiverService) {
    instance.connectionReceiverService = connectionReceiverService;
  }
}
