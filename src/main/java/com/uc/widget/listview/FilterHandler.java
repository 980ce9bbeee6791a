/*
 * Runs filter requests on the background looper that AsyncFilter.filter starts, and stops that
 * looper when it sits idle. A FILTER_TOKEN message filters, hands the request to the main-thread
 * results handler and queues FINISH_TOKEN 3 seconds later; FINISH_TOKEN quits the looper and
 * clears filterHandler under the shared lock, so the next filter call starts a new thread.
 */
package com.uc.widget.listview;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.AbstractHandler;

class FilterHandler extends AbstractHandler {
    public static final int FILTER_TOKEN = 0xD0D0F00D;
    public static final int FINISH_TOKEN = 0xDEADBEEF;
    final AsyncFilter filter;

    public FilterHandler(final AsyncFilter filter, final Looper looper) {
        super(FilterHandler.class.getName(), looper);
        this.filter = filter;
    }

    @Override
    public void handleMessage(final Message msg) {
        final int what = msg.what;
        switch (what) {
          case FILTER_TOKEN:
            final FilterRequest request = (FilterRequest) msg.obj;
            final AsyncFilter f = this.filter;
            try {
                request.results = f.performFiltering(request.text);
            } catch (final Exception e) {
                // A failed filter still publishes, with empty results whose count is 0, so the
                // listener is still told.
                request.results = new FilterResults();
            } finally {
                final Message message =
                    f.resultHandler.obtainMessage(what);
                message.obj = request;
                message.sendToTarget();
            }

            // Under the shared lock, since filter on another thread reads filterHandler and posts
            // to it.
            synchronized (f.lock) {
                if (f.filterHandler != null) {
                    final Message finishMessage =
                        f.filterHandler.obtainMessage(FINISH_TOKEN);
                    f.filterHandler.sendMessageDelayed(finishMessage, 3000L);
                }
            }
            break;
          case FINISH_TOKEN:
            synchronized (filter.lock) {
                if (filter.filterHandler != null) {
                    filter.filterHandler.getLooper().quit();
                    filter.filterHandler = null;
                }
            }
            break;
        }
    }
}
