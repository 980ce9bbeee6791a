/*
 * Gathers playback events from a media player into one StatsData and turns them into a statistics
 * record. onSourceSet resets the flags, starts the timers and records operation 0. Later callbacks
 * append operation codes and update the load, buffer, preload, error and reconnect fields. flush
 * or onExit copies the data, clears the live copy and posts the snapshot to a Handler. The Handler
 * calls commit, which maps the fields onto short keys and passes the record to
 * VideoStatsHelper.commit. Most methods are synchronized on the instance, so callbacks and commit
 * do not interleave.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.Network.NetworkState;
import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.media.MediaFeatures;
import com.MelvaLor.media.util.UrlMatcher;
import com.MelvaLor.webkit.WebSettings;

import io.vov.vitamio.Vitamio;

public final class PlaybackStats implements VideoStatistics {

	/**
	 * A Handler built with the no-argument constructor binds to the Looper of the thread that
	 * creates it, so commit runs on that thread.
	 */
	static final class StatsHandler extends Handler {
		final PlaybackStats playbackStats;

		StatsHandler(PlaybackStats playbackstats) {
			super();
			playbackStats = playbackstats;
		}

		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
			default:
				break;

			// Only the message code posted by sendReport is handled; any other code is ignored.
			case 2:
				StatsData statsdata = (StatsData) message.obj;
				playbackStats.commit(statsdata);
				break;
			}
		}
	}

	/**
	 * Holds the record while commit builds it, and is set back to null once that record is
	 * committed.
	 */
	protected com.MelvaLor.business.stat.data.model.StatRecord statBuilder;

	private StatsData statsData;
	private long startTime;
	private boolean seeking;
	private boolean paused;
	private boolean firstLoading;
	private boolean loadFinished;
	private boolean prepared;
	/**
	 * Stays -1 until the first nonzero progress arrives; onInfo counts no rebuffer while it is -1.
	 */
	private int lastProgress;
	/**
	 * Index of the operation whose next recording uses its alternate code; -1 means none.
	 */
	private int pendingOperation;
	/**
	 * Above 0 while a preload is being timed; set to -1 once the preload finishes, aborts or
	 * fails.
	 */
	private long preloadStartTime;

	Handler handler;
	private boolean buffering;
	private int playerState;

	private boolean reportSent = false;
	/**
	 * This flag is static, so it is shared by every instance: the full page URL goes out at most
	 * once per process.
	 */
	private static boolean sendFullUrl = true;

	public PlaybackStats() {
		statsData = new StatsData(this);
		handler = new StatsHandler(this);
		reset();
	}

	public PlaybackStats(String url) {
		statsData = new StatsData(this);
		handler = new StatsHandler(this);
		reset();
		statsData.sourceUrl = url;
	}

	/**
	 * Resets the per-playback flags and refreshes the network, CPU and memory values. It does not
	 * clear the other StatsData fields; StatsData.reset does that. paused starts true, so onInfo
	 * ignores load events until onStart.
	 */
	private void reset() {
		playerState = 0;
		paused = true;
		reportSent = false;
		firstLoading = true;
		loadFinished = false;
		prepared = false;
		buffering = false;
		playerState = -1;
		lastProgress = -1;
		pendingOperation = -1;

		statsData.networkType = queryNetworkType();
		statsData.cpuType = VideoStatsHelper.getCpuType();
		statsData.totalMemory = VideoStatsHelper.getTotalMemory();

		if (statsData.cpuType != null) {
			new StringBuilder("get system Info : network type ").append(statsData.networkType).append(", CPU type ").append(statsData.cpuType).append("  Total memory: ").append(statsData.totalMemory)
					.append(" MB");
		}
	}

	/**
	 * Gives -1 when NetworkState status is 0, otherwise its type. StatsData uses -2 to mean the
	 * type was never queried.
	 */
	private static int queryNetworkType() {
		return ((NetworkState.getInstance().status == 0) ? -1 : NetworkState.getInstance().type);
	}

	/**
	 * Returns the shared null statistics object unless WebSettings exists and "VideoSwitch" is 1.
	 */
	public static VideoStatistics createForUrl(String url) {
		VideoStatistics result = null;
		WebSettings setting = WebSettings.getInstance();
		if (setting != null && setting.getIntValue("VideoSwitch") == 1) {
			result = VideoStatsHelper.create(url);
		} else {
			result = NullVideoStatistics.INSTANCE;
		}

		return result;
	}

	public static VideoStatistics createInstance() {
		VideoStatistics result = null;
		WebSettings setting = WebSettings.getInstance();
		if (setting != null && setting.getIntValue("VideoSwitch") == 1) {
			result = new PlaybackStats();
		} else {
			result = NullVideoStatistics.INSTANCE;
		}

		return result;
	}

	private static String extractHost(String url) {
		if (!url.equals("S")) {
			int position = url.indexOf("//");
			if (position == -1) {
				url = "e";
			} else {
				do {
					if (url.charAt(position) != '/') {
						break;
					}
					position++;
				} while (true);

				int position1 = url.indexOf("/", position);
				if (position1 != -1)
					url = url.substring(position, position1);
				else
					url = url.substring(position);
			}
		}

		return url;
	}

	/**
	 * Posts a copy rather than statsData itself, because statsData is cleared straight after.
	 * reportSent blocks repeat reports until the next reset.
	 */
	private void sendReport() {
		if (!reportSent) {
			handler.sendMessage(Message.obtain(null, 2, new StatsData(this, statsData)));
			reportSent = true;
			statsData.reset();
		}
	}

	/**
	 * Only snapshots whose operation codes contain OPERATION_CODES[0] are committed. onSourceSet
	 * appends that code through recordOperation(0), unless operation 0 is pending.
	 */
	private synchronized void commit(StatsData stats) {
		// check the op code
		if (stats.operationCodes.contains(VideoStatsHelper.OPERATION_CODES[0])) {
			statBuilder = VideoStatsHelper.newRecord();

			statBuilder.put("sv", Build.VERSION.SDK); // android system version code

			statBuilder.put("vv", PlayerType.toInteger(stats.playerType));

			statBuilder.put("vf", MediaFeatures.getVideoFeature());

			if (stats.playerType == PlayerType.VITAMIO) {
				stats.playerVersion = Vitamio.getVersion();
				stats.playerChildVersion = Vitamio.getChildVer();
			}

			statBuilder.put("vp", stats.decodeMode);

			if (stats.playerType == PlayerType.VITAMIO && stats.reconnectCount > 0) {
				statBuilder.put("nr", stats.reconnectCount);
			}

			if (null != stats.playerVersion) {
				statBuilder.put("vve", stats.playerVersion);
			}

			if (null != stats.playerChildVersion) {
				statBuilder.put("vsv", stats.playerChildVersion);
			}

			// A preload that never finished is sent as a negative time, so an abort after 1200 ms
			// is reported as -1200.
			if (stats.preloading && !stats.preloadDone) {
				stats.preloadTime = -stats.preloadTime;
			}
			statBuilder.put("pl", stats.preloadTime);

			if(stats.bufferCount != 0)
				statBuilder.put("lc", stats.bufferCount);

			if (stats.isM3u8) {
				statBuilder.put("m3u", (stats.isM3u8) ? "1" : "0");
			}

			if (stats.statTime != null) {
				statBuilder.put("st", stats.statTime);
			}

			if (stats.hasError) {
				statBuilder.put("e1", stats.errorCode);
				statBuilder.put("e2", stats.errorExtra);
				statBuilder.put("et", stats.errorType);
			}

			if (stats.loadTime != -1)
			{
				statBuilder.put("tl", stats.loadTime);
			}

			if (stats.initialLoadTime >= 0)
				statBuilder.put("tl0", stats.initialLoadTime);

			if (stats.firstLoadTime >= 0)
				statBuilder.put("tl1", stats.firstLoadTime);

			if (stats.startTime != 0L) {
				// createTime is when sendReport made the snapshot and startTime is when
				// onSourceSet ran. A gap of 45300 ms is sent as 45.
				statBuilder.put("tc", (int) (stats.createTime - stats.startTime) / 1000);
			}

			// firstBufferTime leaves -1 only after onPlayProgress sees a changed position, so both
			// buffer totals are omitted until playback has moved.
			if (stats.firstBufferTime != -1) {
				statBuilder.put("tf", stats.bufferTimeTotal / 1000);
				statBuilder.put("te", stats.bufferTimeEnd / 1000);
			}
			if (stats.duration != -1) {
				statBuilder.put("dur", stats.duration / 1000);
			}
			if (stats.networkType != -2) {
				statBuilder.put("nt", stats.networkType);
			}

			if (stats.pageUrl != null) {
				// The full page URL is sent once per process, and only for a report that has an
				// error and no progress. Every other report sends just the host.
				if (sendFullUrl && stats.firstBufferTime == -1 && stats.hasError) {
					sendFullUrl = false;
					statBuilder.put("url", stats.pageUrl);
				} else {
					String url = extractHost(stats.pageUrl);
					statBuilder.put("url", url);
				}
			}

			// The source host is added only while pageUrl still holds the "S" set by
			// StatsData.reset, that is, when setPageUrl never got a non-null value.
			if (stats.sourceUrl != null && stats.pageUrl.equals("S")) {
				statBuilder.put("src", extractHost(stats.sourceUrl));
			}

			if (stats.cpuType != null) {
				statBuilder.put("arm", stats.cpuType);
			}
			if (stats.totalMemory > 0) {
				statBuilder.put("mem", stats.totalMemory);
			}

			if (stats.hostName != null) {
				statBuilder.put("hs", stats.hostName);
				statBuilder.put("ht", stats.hostTime);
			}

			if (stats.tag != null) {
				statBuilder.put("tp", stats.tag);
			}
			if (stats.retryCount != -1) {
				statBuilder.put("rc", stats.retryCount);
			}
			
			new StringBuilder("commit statistic data : ").append(statBuilder.dump());
			VideoStatsHelper.commit(statBuilder);

			statBuilder = null;
		}
	}

	/**
	 * Codes are appended only for op below 18. Matching pendingOperation uses the alternate code
	 * once and clears the pending index.
	 */
	private void recordOperation(int op) {
		if (op < 18) {
			new StringBuilder("Operation[").append(VideoStatsHelper.OPERATION_CODES[op]).append("]: ").append(VideoStatsHelper.OPERATION_NAMES[op]);
			if (op == pendingOperation) {
				statsData.operationCodes += VideoStatsHelper.OPERATION_CODES[op + 10]; // the pending operation gets its alternate code
				pendingOperation = -1;
			} else {
				statsData.operationCodes += VideoStatsHelper.OPERATION_CODES[op];
			}
		}
	}

	@Override
	public final synchronized void onError(int what, int extra) {
		new StringBuilder("onError ").append(what).append(",").append(extra);

		statsData.errorType = queryNetworkType();
		statsData.hasError = true;
		statsData.errorCode = what;
		statsData.errorExtra = extra;

		recordOperation(7);

		if (preloadStartTime > 0L && statsData.preloading && !statsData.preloadDone) {
			preloadStartTime = -1L;
			statsData.preloading = false;
			statsData.preloadDone = true;
		}

		loadFinished = true;

		statsData.firstLoadTime = -1;
		statsData.initialLoadTime = -1;
	}

	@Override
	public final synchronized void onPause() {
		paused = true;

		recordOperation(2);
	}

	@Override
	public final synchronized void onBufferStart() {
		buffering = true;

		recordOperation(4);
	}

	@Override
	public final synchronized void onBufferEnd() {
		buffering = false;

		recordOperation(5);
	}

	@Override
	public final void onCompletion() {
		recordOperation(6);
	}

	@Override
	public final synchronized void setDuration(int newDuration) {
		if (newDuration != statsData.duration) {
			statsData.duration = newDuration;
		}
	}

	@Override
	public final synchronized void flush() {
		sendReport();
	}

	@Override
	public final synchronized void onInfo(int what) {
		if (!paused && 702 == what) {
			if (!loadFinished) {
				loadFinished = true;
				statsData.firstLoadTime = (int) (System.currentTimeMillis() - startTime);

				new StringBuilder("#_______[onInfo] first loading finished: total ").append(statsData.firstLoadTime).append(" mS. _______#");

				if (firstLoading) {
					firstLoading = false;
					statsData.initialLoadTime = statsData.firstLoadTime;
				}
			}
		}

		if (lastProgress != -1 &&
				loadFinished && 701 == what && !seeking && !firstLoading) {
			statsData.bufferCount++;
			new StringBuilder("onInfo buffering start: ").append(statsData.bufferCount);
		}
	}

	@Override
	public final synchronized void onPlayProgress(int progress) {
		if (!prepared) {
			return;
		}

		if (progress != 0) {
			if (statsData.loadTime == -1 && statsData.startTime != 0L) {
				statsData.loadTime = (int) (System.currentTimeMillis() - statsData.startTime);
				new StringBuilder("old statistics scheme: first loading time is ").append(statsData.loadTime).append(" mS.");
			}

			if (lastProgress != progress) {
				statsData.firstBufferTime += 250;

				if (statsData.pageUrl.equals("S")) {
					statsData.bufferTimeTotal += 250;
				} else if (buffering) {
					statsData.bufferTimeTotal += 250;
				} else {
					statsData.bufferTimeEnd += 250;
				}
			}

			lastProgress = progress;
		}
	}

	@Override
	public final void onRelease() {
		recordOperation(10);
	}

	@Override
	public final void onSeekEnd() {
		seeking = false;
	}

	@Override
	public final void onSeekDone() {
		recordOperation(9);
	}

	@Override
	public final synchronized void onStart() {
		paused = false;

		recordOperation(1);

		if (!loadFinished) {
			startTime = System.currentTimeMillis();
			statsData.statTime = String.valueOf(startTime / 60000L);
		}

		// kill any ongoing preload.
		if (preloadStartTime > 0L && statsData.preloading && !statsData.preloadDone) {
			// The elapsed time is stored, but preloadDone stays false, so commit sends this value
			// as negative.
			statsData.preloadTime = (int) (System.currentTimeMillis() - preloadStartTime);
			new StringBuilder("preload abort : total ").append(statsData.preloadTime).append(" ms.");

			preloadStartTime = -1L;
		}
	}

	@Override
	public final synchronized void onSeekStart() {
		seeking = true;

		// A seek during the first load stops initialLoadTime from being set later.
		if (!paused && !loadFinished) {
			firstLoading = false;
		}

		recordOperation(3);
	}

	@Override
	public final synchronized void onPrepared(IMediaPlayerUC mp) {
		prepared = true;

		if (statsData.reconnectCount >= 0) {
			statsData.reconnectCount--;
		}

		setDuration(mp.getDuration());

		recordOperation(8);
	}

	@Override
	public final synchronized void setPageUrl(String pageUrl) {
		if (null != pageUrl) {
			statsData.pageUrl = pageUrl;
		}
	}

	@Override
	public final synchronized void onSourceSet(String url) {
		reset();

		statsData.startTime = System.currentTimeMillis();

		recordOperation(0);

		statsData.sourceUrl = url;
		statsData.isM3u8 = UrlMatcher.matches(url, ".m3u") || UrlMatcher.matches(url, ".m3u8");
	}

	@Override
	public final synchronized void onTimeUpdate(int time) {
		if (time == 0) {
			return;
		}

		if (!loadFinished) {
			loadFinished = true;
			statsData.firstLoadTime = (int) (System.currentTimeMillis() - startTime);
			new StringBuilder("#_______[onTimeupdate] first loading finished: total ").append(statsData.firstLoadTime).append(" mS. _______#");

			if (firstLoading) {
				firstLoading = false;
				statsData.initialLoadTime = statsData.firstLoadTime;
			}
		}

	}

	@Override
	public final void setPendingOperation(int op) {
		pendingOperation = op;
	}

	@Override
	public final void setTag(String tag) {
		statsData.tag = tag;
	}

	@Override
	public final void setHostName(String hostName) {
		statsData.hostName = hostName;
		// Tenths of a second since onSourceSet, so 2350 ms gives 23.
		statsData.hostTime = (int) (System.currentTimeMillis() - statsData.startTime) / 100;
	}

	@Override
	public final synchronized void setPlayerType(PlayerType playerType) {
		statsData.playerType = playerType;
	}

	@Override
	public final synchronized void setDecodeMode() {
		statsData.decodeMode = 1;
	}

	@Override
	public final synchronized void setRetryCount(int count) {
		statsData.retryCount = count;
	}

	@Override
	public final synchronized void setPreload(boolean preload) {
		if (preload) {
			statsData.preloading = true;
			preloadStartTime = System.currentTimeMillis();
		}
	}

	@Override
	public final synchronized void onPreloadFinish() {
		if (preloadStartTime > 0L) {
			statsData.preloadTime = (int) (System.currentTimeMillis() - preloadStartTime);
			preloadStartTime = -1L;
			statsData.preloadDone = true;
			new StringBuilder("preload finish : total ").append(statsData.preloadTime).append(" ms.");
		}
	}

	@Override
	public final synchronized void setPlayerState(int state) {
		if (playerState != state) {
			playerState = state;

			if (prepared && 8 == playerState) {
				statsData.reconnectCount++;
			}
		}
	}

	@Override
	public final synchronized void onExit() {
		if (statsData.firstBufferTime >= 0) {
			sendReport();
		}
	}
}
