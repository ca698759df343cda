// Stand-in for androidx.paging.RxPagedListBuilder (paging-rxjava2, not served here), over the served
// paging-runtime: an Observable of PagedLists from a DataSource.Factory. It emits a first list, and a new
// one from a fresh DataSource each time the current one is invalidated. Lists are built and loaded on
// the io scheduler and delivered on the main thread.
package androidx.paging;

import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

public final class RxPagedListBuilder<Key, Value> {
    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;

    public RxPagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    public Observable<PagedList<Value>> buildObservable() {
        final Scheduler fetchScheduler = Schedulers.io();
        final Scheduler notifyScheduler = AndroidSchedulers.mainThread();
        final Executor fetchExecutor = fetchScheduler::scheduleDirect;
        final Executor notifyExecutor = notifyScheduler::scheduleDirect;
        return Observable.<PagedList<Value>>create(
                emitter -> new Source(emitter, fetchExecutor, notifyExecutor).emitNewList())
                .subscribeOn(fetchScheduler)
                .observeOn(notifyScheduler);
    }

    /** One subscription: the current DataSource and list, renewed when the DataSource is invalidated. */
    private final class Source implements DataSource.InvalidatedCallback, Cancellable {
        private final ObservableEmitter<PagedList<Value>> emitter;
        private final Executor fetchExecutor;
        private final Executor notifyExecutor;
        private DataSource<Key, Value> dataSource;
        private PagedList<Value> list;

        Source(ObservableEmitter<PagedList<Value>> emitter, Executor fetchExecutor, Executor notifyExecutor) {
            this.emitter = emitter;
            this.fetchExecutor = fetchExecutor;
            this.notifyExecutor = notifyExecutor;
            emitter.setCancellable(this);
        }

        @SuppressWarnings("unchecked")
        void emitNewList() {
            Key initialKey = list != null ? (Key) list.getLastKey() : null;
            do {
                if (dataSource != null) {
                    dataSource.removeInvalidatedCallback(this);
                }
                dataSource = dataSourceFactory.create();
                dataSource.addInvalidatedCallback(this);
                list = new PagedList.Builder<>(dataSource, config)
                        .setFetchExecutor(fetchExecutor)
                        .setNotifyExecutor(notifyExecutor)
                        .setInitialKey(initialKey)
                        .build();
            } while (list.isDetached());
            emitter.onNext(list);
        }

        @Override
        public void onInvalidated() {
            if (!emitter.isDisposed()) {
                fetchExecutor.execute(this::emitNewList);
            }
        }

        @Override
        public void cancel() {
            if (dataSource != null) {
                dataSource.removeInvalidatedCallback(this);
            }
        }
    }
}
