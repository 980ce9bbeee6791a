package com.uc.widget.listview;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

/**
 * Provides support for different kinds of filtering, run on a background thread.
 */
public abstract class AsyncFilter {
    Handler filterHandler;
    Handler resultHandler;
    Object lock;  // protects access to filterHandler
    private FilterDelayProvider delayer;

    protected AsyncFilter() {
        this.lock = new Object();
        this.resultHandler = new ResultsHandler();
    }

    /** Gives the delay before each request runs; null runs requests at once. */
    public void setDelayer(final FilterDelayProvider delayer) {
        this.delayer = delayer;
    }

    /**
     * The background thread is created lazily. A newer request replaces any queued request and any
     * pending shutdown.
     */
    public final void filter(final CharSequence constraint,
                       final FilterListener listener) {
        synchronized (lock) {
            // The handler is nulled by the idle shutdown, so a fresh thread is started here when
            // needed.
            if (this.filterHandler == null) {
                final HandlerThread thread = new HandlerThread("Filter",
                    Process.THREAD_PRIORITY_BACKGROUND);
                thread.start();
                this.filterHandler = new FilterHandler(this, thread.getLooper());
            }

            // With no delay provider, the request runs at once.
            final long delay = this.delayer == null ? 0L : this.delayer.getDelay();

            final Message message = this.filterHandler.obtainMessage(FilterHandler.FILTER_TOKEN);
            final FilterRequest request = new FilterRequest((byte) 0);
            request.text = constraint != null ? constraint.toString() : null;
            request.listener = listener;
            message.obj = request;

            // Removal happens before sending, so the new message survives. Only the latest request
            // runs, and the thread stays alive for it.
            filterHandler.removeMessages(FilterHandler.FILTER_TOKEN);
            filterHandler.removeMessages(FilterHandler.FINISH_TOKEN);
            filterHandler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * Provides filter capability. This is run on a separate thread, so it
     * is asynchronous.
     */
    protected abstract FilterResults performFiltering(CharSequence constraint);

    /**
     * Takes the results of one request; runs on the main thread.
     */
    protected abstract void publishResults(CharSequence constraint, FilterResults results);

    /**
     * Runs on the main thread: publishes a request's results, then tells its listener.
     */
    private final class ResultsHandler extends Handler {
        ResultsHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(final Message msg) {
            final FilterRequest request = (FilterRequest) msg.obj;
            publishResults(request.text, request.results);
            if (request.listener != null) {
                final int count = request.results != null ? request.results.count : -1;
                request.listener.onFilterComplete(count);
            }
        }
    }
}
