/*
 * Throttles map requests. addRequest puts each request into a priority-ordered waiting list,
 * capped at 1 entry for the MAIN type and 20 otherwise, and cancels whatever is pushed out.
 * dispatchNext then moves the head of the list into a Volley queue while fewer than 4 are running.
 * Each dispatched request gets an end listener that frees its slot, runs the supplied Runnable on
 * a 4-thread pool and dispatches the next request. All list and counter changes happen inside
 * synchronized methods, and cancels run on a separate single thread.
 */
package com.sysazo.components.map3.net;

import android.content.Context;

import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequestQueueWrapper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 地図の通信要求を制御します。
 */
public class NTMapRequestHandler implements NTVolleyRequest.NTOnEndRequestListener {

    // マップ要求のタイプ
    private NTMapRequestFuncType funcType;

    // 処理に使用するキュー
    private final NTVolleyRequestQueueWrapper queueWrapper;

    // 追加可能な要求キュー上限(MAIN)
    private final int mainQueueLimit = 1;

    // 追加可能な要求キュー上限(MAIN以外)
    private final int subQueueLimit = 20;

    /**
     * The number of requests handed to the Volley queue that have not yet ended; dispatchNext caps
     * it at 4.
     */
    private int runningCount = 0;

    // 実行中のリクエスト
    private final Set<INTMapRequest> runningRequests = new HashSet<>();

    // 追加された要求を保持するリスト
    private LinkedList<INTMapRequest> requestList;

    // 処理に使用するThreadPool(実行している処理数分の指定)
    private final ExecutorService workerPool;

    // キャンセル処理用のExecutorService
    private final ExecutorService cancelExecutor;

    // コンストラクタで指定されたタイプ設定に応じて保持するQueueの数を設定する(固定値)
    private int queueLimit;

    public NTMapRequestHandler(final Context context, final NTMapRequestFuncType handlerType) {
        funcType = handlerType;
        queueWrapper = new NTVolleyRequestQueueWrapper(context);
        workerPool = Executors.newFixedThreadPool(4);
        cancelExecutor = Executors.newSingleThreadExecutor();
        requestList = new LinkedList<>();
        if (funcType == NTMapRequestFuncType.MAIN) {
            queueLimit = mainQueueLimit;
        } else {
            queueLimit = subQueueLimit;
        }
    }

    // リクエストを追加
    public synchronized void addRequest(final INTMapRequest mapRequest) {
        // A rejected request is cancelled directly on the caller's thread. With MAIN (limit 1), a
        // list [A NORMAL] plus B NORMAL becomes [B, A]; A is then removed and cancelled, so the
        // newest equal-priority request wins.
        if (insertRequest(mapRequest)) {
            // 現在の制限数を超えた要素をリストから解除する。
            while (requestList.size() > queueLimit) {
                final INTMapRequest request = requestList.getLast();
                // A FORCE entry at the tail stops the trimming, so FORCE requests can leave the
                // list above its limit.
                if (request.getMapRequestPriority() == NTMapRequestPriority.FORCE) {
                    break;
                }
                cancelAsync(request);
                requestList.remove(request);
            }
            dispatchNext();
        } else {
            mapRequest.cancel();
        }
    }

    // リクエストを位置に応じて挿入
    private boolean insertRequest(final INTMapRequest targetMapRequest) {
        // 挿入の対象にリクエストの優先度
        final NTMapRequestPriority priority = targetMapRequest.getMapRequestPriority();
        // Priorityがforceの場合 or リストが空の場合は先頭に追加
        if (priority == NTMapRequestPriority.FORCE || requestList.size() == 0) {
            // FORCE always goes to the head, even ahead of earlier FORCE requests.
            requestList.addFirst(targetMapRequest);
            return true;
        }
        // リストの末尾を取得
        final INTMapRequest lastRequest = requestList.getLast();
        // 上限値分リクエストが追加されている場合に挿入対象が上限値(末尾)と比較して優先度が低い場合は登録しない(falseを返す)
        if (requestList.size() >= queueLimit
                && priority.compareLevel(lastRequest.getMapRequestPriority()) < 0) {
            // A request is rejected only when the list is full and its priority is strictly lower
            // than the tail's; equal priority is accepted.
            return false;
        }
        // 挿入対象と比較して自身より現在の優先度とイコールか低いものが見つかればその直前に挿入
        for (int i = 0; i < requestList.size(); i++) {
            final INTMapRequest request = requestList.get(i);
            final NTMapRequestPriority reqPriority = request.getMapRequestPriority();
            // The new request goes before the first entry of equal or lower priority, so among
            // equals the newer one comes first. For example, [HIGH, NORMAL] plus a new NORMAL
            // gives [HIGH, new NORMAL, NORMAL].
            if (priority.compareLevel(reqPriority) >= 0) {
                requestList.add(i, targetMapRequest);
                return true;
            }
        }
        // 含まれなかった場合は末尾に追加
        requestList.addLast(targetMapRequest);
        return true;
    }

    // 次のリクエストを許可する。
    private void dispatchNext() {
        // 処理を登録できるか判定(実行中の要求が上限の4を超えないようにする)
        if (runningCount >= 4) {
            // Returning loses nothing, because every request end calls dispatchNext again.
            return;
        }
        // 要求が無い場合は何もしない
        if (requestList.size() == 0) {
            return;
        }
        // リストの先頭を取得
        runningCount++;
        final INTMapRequest mapRequest = requestList.pollFirst();
        // The cast requires every added request to also be an NTVolleyRequest; any other
        // INTMapRequest throws ClassCastException here.
        final NTVolleyRequest<?> request = (NTVolleyRequest<?>) mapRequest;
        runningRequests.add(mapRequest);
        // 処理の終了処理を登録
        request.setEndRequestListener(new NTVolleyRequest.NTOnEndRequestListener() {
            @Override
            public void execute(Runnable handler) {
                onEndRequest(mapRequest, handler);
            }
        });
        // 要求の追加
        queueWrapper.add(request);
    }

    // 終了したリクエストが実行中として数えられていれば、その分の実行中数を減らす
    private synchronized void onEndRequest(final INTMapRequest mapRequest, final Runnable handler) {
        // The count goes down only while the request is still tracked, so a request already
        // dropped by cancelByTag does not free a second slot.
        if (runningRequests.remove(mapRequest)) {
            runningCount--;
        }
        workerPool.execute(handler);
        dispatchNext();
    }

    /**
     * Frees a running slot, hands handler to the worker pool,
     * then starts the next waiting request.
     */
    @Override
    public synchronized void execute(Runnable handler) {
        // Threadの空きを検知
        runningCount--;
        workerPool.execute(handler);
        dispatchNext();
    }

    public synchronized void cancelByTag(Object tag) {
        // 要求のリストからキャンセル対象となるリクエストを削除
        Iterator<INTMapRequest> iterator = requestList.iterator();
        while (iterator.hasNext()) {
            INTMapRequest request = iterator.next();
            // Waiting requests with a matching tag are cancelled asynchronously and removed, so
            // they are never dispatched.
            if (request.getTag().equals(tag)) {
                cancelAsync(request);
                iterator.remove();
            }
        }
        // キューにあるリクエストを全てキャンセルする
        queueWrapper.cancelAll(tag);
        // キャンセルした実行中リクエストの分だけ実行中数を減らす
        Iterator<INTMapRequest> running = runningRequests.iterator();
        while (running.hasNext()) {
            if (running.next().getTag().equals(tag)) {
                // The queue-wide cancel above targets the same tag. Removing these entries frees
                // their slots now, and onEndRequest skips the decrement for them later.
                running.remove();
                runningCount--;
            }
        }
    }

    public synchronized void cancelAsync(final INTMapRequest request) {
        // Cancels run one at a time in submission order on the single cancel thread, not under
        // this handler's lock.
        cancelExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // キャンセル処理を別スレッドで実行する
                request.cancel();
            }
        });
    }

    public void cancelAll() {
        // Only stops the Volley queue wrapper; the waiting list, the running set, the count and
        // both executors are left as they are.
        queueWrapper.stop();
    }

}
