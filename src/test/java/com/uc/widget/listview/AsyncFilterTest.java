/*
 * Tests AsyncFilter through a prefix-matching subclass that records the filtering thread, the
 * constraints it saw and what was published. A request runs performFiltering on a background
 * thread named Filter, and the results come back to the main looper, where publishResults and the
 * completion callback run. The tests bridge the two threads with a semaphore released after each
 * filtering pass, and by polling until the main looper has a message. They also cover a failing
 * pass, replacement of a queued request under a delay, and the worker thread quitting when idle.
 */
package com.uc.widget.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AsyncFilterTest {

    /** Keeps the words that start with the constraint. */
    static class PrefixFilter extends AsyncFilter {
        final List<String> words;
        /**
         * Released in finally, so a pass that throws still wakes the waiting test.
         */
        final Semaphore filtered = new Semaphore(0);
        /**
         * Written on the filter thread and read by the test only after awaitFiltered has returned.
         */
        final List<String> filterThreads = new ArrayList<>();
        final List<String> constraints = new ArrayList<>();
        final List<Object> published = new ArrayList<>();
        Thread publishThread;

        PrefixFilter(List<String> words) {
            this.words = words;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            try {
                filterThreads.add(Thread.currentThread().getName());
                constraints.add(String.valueOf(constraint));
                List<String> kept = new ArrayList<>();
                for (String w : words) {
                    // A null constraint makes constraint.toString() throw a NullPointerException
                    // here, which is how the failure test makes filtering fail.
                    if (w.startsWith(constraint.toString())) {
                        kept.add(w);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            } finally {
                filtered.release();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Kept so the test can compare it with the main looper's thread.
            publishThread = Thread.currentThread();
            published.add(results.values);
        }

        void awaitFiltered() throws InterruptedException {
            // Waits up to 5 s for one filtering pass and fails the test if none finishes.
            assertTrue(filtered.tryAcquire(5, TimeUnit.SECONDS));
        }
    }

    /** Waits until the filter thread has handed its message to the main looper. */
    static void deliver() throws InterruptedException {
        // Polls for up to 500 × 10 ms = 5 s while the main looper has nothing queued, then runs
        // whatever the filter thread posted. If nothing arrives, idle runs on an empty queue and
        // the later asserts fail.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** H4: filtering runs on the "Filter" thread; results and the count arrive on the main thread. */
    @Test
    public void filtersInBackgroundAndPublishesOnMainThread() throws Exception {
        PrefixFilter filter = new PrefixFilter(List.of("apple", "apricot", "banana"));
        // -2 marks that the callback has not yet run, distinct from a real count of 0.
        final int[] completed = {-2};
        filter.filter("ap", count -> completed[0] = count);
        filter.awaitFiltered();
        deliver();

        // Exactly one pass ran, on the thread named Filter.
        assertEquals("[Filter]", filter.filterThreads.toString());
        assertSame(Looper.getMainLooper().getThread(), filter.publishThread);
        assertEquals("[[apple, apricot]]", filter.published.toString());
        assertEquals(2, completed[0]);
    }

    /** A failing filter publishes empty results. */
    @Test
    public void failureGivesEmptyResults() throws Exception {
        PrefixFilter filter = new PrefixFilter(List.of("apple"));
        final int[] completed = {-2};
        filter.filter(null, count -> completed[0] = count); // startsWith(null) throws
        filter.awaitFiltered();
        deliver();
        assertEquals(1, filter.published.size());
        // On failure the published values are null and the callback receives 0.
        assertNull(filter.published.get(0));
        assertEquals(0, completed[0]);
    }

    /** With a delay, a newer request replaces the queued one; the thread quits 3 s after the last. */
    @Test
    public void newerRequestReplacesQueuedOneAndThreadQuits() throws Exception {
        PrefixFilter filter = new PrefixFilter(List.of("apple", "banana"));
        // Each request waits 100 ms, so "b" arrives while "a" is still queued and replaces it.
        // Advancing the main looper by 100 ms then lets the delay expire.
        filter.setDelayer(() -> 100L);
        filter.filter("a", null);
        filter.filter("b", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        filter.awaitFiltered();
        deliver();
        // Only "b" was filtered, because "a" was replaced before it ran.
        assertEquals("[b]", filter.constraints.toString());
        assertEquals("[[banana]]", filter.published.toString());

        Looper filterLooper = filter.filterHandler.getLooper();
        // Waits until the handler has queued its finish message after the last request.
        for (int i = 0; i < 500 && !filter.filterHandler.hasMessages(FilterHandler.FINISH_TOKEN); i++) {
            Thread.sleep(10);
        }
        // Advancing 3000 ms reaches the quit time; the handler field is then cleared and the
        // worker looper's thread ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        for (int i = 0; i < 500 && filter.filterHandler != null; i++) {
            Thread.sleep(10);
        }
        assertNull(filter.filterHandler);
        filterLooper.getThread().join(5000);
        assertTrue(!filterLooper.getThread().isAlive());

        // The next request starts a new thread.
        filter.filter("a", null);
        assertNotNull(filter.filterHandler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        filter.awaitFiltered();
        // constraints belongs to the filter object, so it keeps the entry from the earlier thread.
        assertEquals("[b, a]", filter.constraints.toString());
    }
}
