/*
 * Writes tagged log lines to Logcat and optionally appends them to a text file, with exception
 * helpers that add the caller's source location. logWarning and logError build the summary in
 * logException, and logStackTrace adds frames; each line passes through logMessage. logMessage
 * drops anything below minLevel (WARN by default), then sends the line to logToLogcat and
 * appendLogLine according to the outputFlags bits. File appends are serialized by the class lock
 * on writeToFile.
 */
package com.sysazo.components.common.internal.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@TargetApi(Build.VERSION_CODES.FROYO)
public final class NTLog {

    // ログファイルに出力する日時のフォーマット.
    private static SimpleDateFormat dateFormat;
    // ログファイルのパス.
    private static String logFilePath = null;
    // debugログを記録するか.
    private static boolean debugEnabled = false;
    // ログの出力先フラグ(1:Logcat, 2:ログファイル).
    private static int outputFlags = 1;
    // ログを記録する基準となるレベル(1:VERBOSE, 2:DEBUG, 3:INFO, 4:WARN, 5:ERROR).
    private static int minLevel = 4;
    // カウンタ.
    private static long[] userCounter = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    // カウンタの数.
    private static int userCounterNum = userCounter.length;

    /**
     * 例外のスタックトレースを出力する.
     * @param tag
     *      タグ(クラス名とか)
     * @param e
     *      例外
     * @param level
     *      ログレベル.
     */
    private static void logStackTrace(final String tag, final Exception e, final int level) {
        // Logs a header line, then one line per frame, each as its own call at the same level, so
        // each frame is filtered by minLevel like any other message.
        logMessage(tag, "  NTLog::stackTrace >", level);
        StackTraceElement[] elements = e.getStackTrace();
        for (StackTraceElement element : elements) {
            logMessage(tag, element.toString(), level);
        }
    }

    /**
     * 指定した例外をWARNINGログとして出力.
     * DEBUG時の場合はスタックトレースも行う.
     * @param tag タグ(クラス名とか)
     * @param e 例外
     * @return 警告レベルのデバッグログの出力結果
     */
    public static int logWarning(final String tag, final Exception e) {
        // With debug off, only the one-line summary is logged. With debug on, the summary's tag
        // gains the caller's file and line, and the full trace follows under the plain tag.
        if (!debugEnabled) {
            return logException(tag, e, 4);
        }
        else {
            // buildLocation must be called directly from here, because it reads stack frame 2,
            // which from this point is the caller of logWarning.
            String logTag = buildLocation(tag);
            int result = logException(logTag, e, 4);
            logStackTrace(tag, e, 4);
            return result;
        }
    }

    /**
     * 指定した例外をERRORログとして出力.
     * DEBUG時の場合はスタックトレースも行う.
     * @param tag タグ(クラス名とか)
     * @param e 例外
     * @return エラーレベルのデバッグログの出力結果.
     */
    public static int logError(final String tag, final Exception e) {

        if (!debugEnabled) {
            return logException(tag, e, 5);
        } else {
            String logTag = buildLocation(tag);
            int result = logException(logTag, e, 5);
            logStackTrace(tag, e, 5);
            return result;
        }
    }

    /**
     * タグを構築する.
     * @param tag タグ
     * @return 構築された文字列
     */
    private static String buildTag(final String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append("NTLog:").append(tag);
        return sb.toString();
    }

    /**
     * タグを構築する.
     * @param tag 元となるタグ.
     * @return 構築された文字列
     */
    private static String buildLocation(final String tag) {
        StackTraceElement[] elements = (new Throwable()).getStackTrace();
        StackTraceElement element = elements[2];
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append("(" + element.getFileName());
        sb.append(",Line:" + element.getLineNumber() + ")");
        return sb.toString();
    }

    /**
     * 例外のログを出力する.
     * @param tag タグ(クラス名とか)
     * @param e 例外
     * @param level ログレベル.
     * @return ログの出力結果
     */
    private static int logException(final String tag, final Exception e, final int level) {
        StringBuilder sb = new StringBuilder();
        sb.append(e.getClass().getSimpleName());
        sb.append(" : ");
        sb.append(e.getMessage());
        sb.append("(");
        // Frame 2 is again the caller of logWarning or logError, so the summary reads like
        // "IOException : closed(42)".
        sb.append((new Throwable()).getStackTrace()[2].getLineNumber());
        sb.append(")");
        return logMessage(tag, sb.toString(), level);
    }

    /**
     * ログ出力メッセージを書き出す.
     * @param tag タグ
     * @param text 文字列
     * @param level ログレベル
     * @return ログの出力結果.
     */
    private static int logMessage(final String tag, final String text, final int level) {
        // Levels run from 1 (VERBOSE) to 5 (ERROR). With minLevel 4, a WARN passes and a DEBUG
        // returns 0 without output.
        if (level < minLevel) {
            return 0;
        }
        int result = 0;
        if (1 == (outputFlags & 1)) {
            result = logToLogcat(buildTag(tag), text, level);
        }
        // File output needs both bit 2 and a log file path. The return value comes from Logcat
        // alone, so file output never changes it.
        if (2 == (outputFlags & 2) && null != logFilePath) {
            appendLogLine(buildTag(tag), text, level);
        }
        return result;
    }

    /**
     * Logcatに文字列を出力する.
     * @param tag タグ(クラス名とか)
     * @param text 文字列
     * @param level ログレベル
     * @return ログの出力結果.
     */
    private static int logToLogcat(final String tag, final String text, final int level) {
        switch (level) {
        case 1:
            return Log.v(tag, text);
        case 2:
            return Log.d(tag, text);
        case 3:
            return Log.i(tag, text);
        case 4:
            return Log.w(tag, text);
        case 5:
            return Log.e(tag, text);
        default:
            return 0;
        }
    }

    /**
     * ログファイルに一行追加する.
     * @param tag タグ(クラス名とか)
     * @param text 文字列
     * @param level ログレベル.
     */
    private static void appendLogLine(final String tag, final String text, final int level) {
        // PID欄の幅.
        final int FIRST_COL_LEN = 8;
        // ログレベル.
        String levelString = "";
        switch (level) {
        case 1:
            levelString = "V";
            break;
        case 2:
            levelString = "D";
            break;
        case 3:
            levelString = "I";
            break;
        case 4:
            levelString = "W";
            break;
        case 5:
            levelString = "E";
            break;
        default:
            break;
        }

        String log = "";
        // 1行分のログに成型.
        log += dateFormat.format(new Date(System.currentTimeMillis()));
        log += "  " + levelString;
        // Left-aligns the PID in 8 columns and the "NTLog:"-prefixed tag in 25, each followed by
        // four spaces; PID 1234 becomes "1234" plus four pad spaces. A tag longer than 25
        // characters is not cut and pushes the text right.
        log += "  " + String.format("%-" + Integer.toString(FIRST_COL_LEN) + "d", android.os.Process.myPid()) + "    ";
        log += String.format("%-25s", tag) + "    ";
        log += text + "\r\n";
        writeToFile(log);
    }

    /**
     * 文字列をファイルに書き込む.
     * @param text 文字列
     */
    private static synchronized void writeToFile(final String text) {
        if (null == text) {
            return;
        }
        try {
            // true=append...追加書き込み.
            FileWriter file = new FileWriter(new File(logFilePath), true);
            file.write(text);
            file.close();
        } catch (IOException e) {}
    }

}
