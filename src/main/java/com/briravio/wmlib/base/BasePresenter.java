package com.briravio.wmlib.base;

import com.briravio.wmlib.api.ApiRetrofit;
import com.briravio.wmlib.api.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the party presenters: holds the view, the server's {@link ApiService} and the calls in
 * flight, whose answers arrive on the main thread until {@link #detachView()} drops them.
 */
public abstract class BasePresenter<V> {

    protected V mView;
    protected ApiService mApiService;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePresenter(V view) {
        mView = view;
        mApiService = ApiRetrofit.getApiService();
    }

    /** Runs the call off the main thread and hands its answer to the observer on the main thread. */
    protected <T> void addSubscription(Observable<T> observable, DisposableObserver<T> observer) {
        mCompositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /** Cancels the calls in flight; their answers no longer reach the view. */
    public void detachView() {
        mCompositeDisposable.clear();
    }
}
