// First-commit code of src/main/java/com/samsung/accessory/hearablemgr/core/service/MultiCallback.java that stays out of the build (see README); each block is
// verbatim and in its first order, with one line above it saying what it was and why it is out.
package com.samsung.accessory.hearablemgr.core.service;

// imports of the moved blocks, as first written
import android.widget.TextView;
import callback.ResultCallback;
import common.AppLog;
import entries.Entry;
import errors.TokenException;
import factory.Builder;
import items.ItemGroupState;
import items.ItemListState;
import items.ItemState;
import loader.LoaderTask;
import log.Log2;
import model.StateBuilder;
import app.ixsavio.IxsaVioManager;
import params.ParamBundle;
import pool.TimeoutPolicy;
import sensor.SensorConfig;
import sensor.SensorResult;
import sensor.SensorState;
import sensordata.SensorData;
import text.TextViewHelper;
import threads.WorkerThreadFactory;
import timing.Timeouts;
import token.TokenResult;
import token.TokenResultListener;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// class header as first written: Builder, ResultCallback, TokenResultListener and StateBuilder are the library interfaces of the methods moved below
public final class MultiCallback implements Builder, ResultCallback, TokenResultListener, StateBuilder {

            // constructor MultiCallback(int), kind 11: a library's timeout policy (TimeoutPolicy, Timeouts.DEFAULT in minutes; library internal, no app code creates kind 11)
            case 11:
                this.target = new TimeoutPolicy(Timeouts.DEFAULT, TimeUnit.MINUTES);
                return;

    // constructor MultiCallback(TextView), kind 9: AndroidX emoji2's EmojiTextViewHelper set-up (library internal; no app code creates it)
    public MultiCallback(TextView textView) {
        this.kind = 9;
        AppLog.requireNonNull(textView, "textView cannot be null");
        this.target = new TextViewHelper(textView);
    }

    // constructor MultiCallback(WorkerThreadFactory), kind 15: a library's cached thread pool (Executors.newCachedThreadPool inlined; no app code creates it)
    public MultiCallback(WorkerThreadFactory workerThreadFactory) {
        this.kind = 15;
        // Core size 0 with a SynchronousQueue means each task goes straight to an idle thread or a
        // new one. The thread count has no practical bound, and idle threads end after 60 seconds.
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), workerThreadFactory);
    }

    // build() of factory.Builder: a library's seven-part component builder (sensor.SensorResult; library internal, no app code creates it)
    @Override
    public Object build() {
        ParamBundle paramBundle = (ParamBundle) this.target;
        return new SensorResult((SensorData) paramBundle.third, (SensorData) paramBundle.fourth, (SensorData) paramBundle.fifth, (SensorData) paramBundle.second, (SensorConfig) paramBundle.sixth, (SensorState) paramBundle.first, (IxsaVioManager) paramBundle.seventh);
    }

    // onResult of callback.ResultCallback: a library loader's ready callback (library internal; no app code creates it)
    @Override
    public void onResult(Object obj) {
        String str = (String) obj;
        LoaderTask loaderTask = (LoaderTask) this.target;
        loaderTask.prepare();
        loaderTask.finish();
    }

    // getItems of model.StateBuilder: a library's item-list state (library internal; no app code creates it)
    @Override
    public List getItems() {
        return (List) this.target;
    }

    // buildState of model.StateBuilder: the same library's item-list state (library internal)
    @Override
    public ItemState buildState() {
        List list = (List) this.target;
        // Reads element 0, so an empty list throws. An active first entry selects the group state.
        if (((Entry) list.get(0)).isActive()) {
            return new ItemGroupState(1, list);
        }
        return new ItemListState(list);
    }

    // onTokenResult of token.TokenResultListener: kind 8 is a task-await latch (library); kind 17 is the FCM token callback of com.bumptech.glide.c_2.j (left out with c_2; waits for Firebase messaging stand-ins)
    @Override
    public void onTokenResult(TokenResult tokenResult) {
        switch (this.kind) {
            // Kind 8 only releases the latch and ignores whether the token fetch succeeded.
            case 8:
                ((CountDownLatch) this.target).countDown();
                return;
            default:
                if (!tokenResult.isSuccessful()) {
                    Log2.warning("Fetching FCM registration token failed. " + tokenResult.getErrorMessage());
                    ((CompletableFuture) this.target).completeExceptionally(new TokenException(tokenResult.getErrorMessage()));
                    return;
                }
                ((CompletableFuture) this.target).complete((String) tokenResult.getToken());
                return;
        }
    }

    // isSingle of model.StateBuilder: the same library's item-list state (library internal)
    @Override
    public boolean isSingle() {
        List list = (List) this.target;
        // True only for a one-entry list whose entry is active; an empty list gives false.
        return list.size() == 1 && ((Entry) list.get(0)).isActive();
    }
