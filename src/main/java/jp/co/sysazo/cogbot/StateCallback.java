/*
 * App-facing callback for initialization and conversation status changes.
 */
package jp.co.sysazo.cogbot;

public interface StateCallback {

    void onStatusUpdate(String id);

    void onStatusError(String id);

    void onReady();

    void onIdle();

}
