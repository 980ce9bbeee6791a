/*
 * Mutable record of one playback's measurements, written by PlaybackStats. -1 marks a time or
 * count not yet measured, and -2 marks an unset network or error type. reset restores these
 * markers, and commit leaves out the keys whose field still holds a marker. The copy constructor
 * makes the snapshot that sendReport posts, so the live record can be cleared right away.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.Public.Interface.PlayerType;

final class StatsData {
	final PlaybackStats owner;

	public String operationCodes;
	/**
	 * Set at construction and never copied, so a snapshot's createTime is the moment the report
	 * was made.
	 */
	public long createTime;

	public int errorCode;
	public int errorExtra;
	public int duration;
	public int loadTime;
	public int initialLoadTime;
	public int firstLoadTime; // This is the time cost for loading before the video begins to play.
	public int bufferTimeTotal;
	public int bufferTimeEnd;

	public int bufferCount;
	
	public String sourceUrl;
	public String pageUrl;
	public PlayerType playerType;
	public int networkType;
	public String tag;
	public String statTime;
	public String cpuType;
	public int totalMemory;
	public String hostName;
	public boolean isM3u8;
	public boolean hasError;
	public int hostTime;
	public long startTime;
	public int decodeMode;
	public String playerVersion;
	public String playerChildVersion;
	public int firstBufferTime;
	public int retryCount;
	public int preloadTime;
	public int errorType;
	public boolean preloading;
	public boolean preloadDone;
	public int reconnectCount;

	public StatsData(PlaybackStats owner) {
		this.owner = owner;
		preloading = false;
		preloadDone = false;
		createTime = System.currentTimeMillis();
		reset();
	}

	/**
	 * Copies the measured fields from source; owner and createTime are set fresh instead.
	 */
	public StatsData(PlaybackStats owner, StatsData source) {
		this.owner = owner;
		preloading = false;
		preloadDone = false;
		createTime = System.currentTimeMillis();
		errorCode = source.errorCode;
		errorExtra = source.errorExtra;
		duration = source.duration;
		loadTime = source.loadTime;
		initialLoadTime = source.initialLoadTime;
		firstLoadTime = source.firstLoadTime;
		bufferTimeTotal = source.bufferTimeTotal;
		bufferTimeEnd = source.bufferTimeEnd;
		sourceUrl = source.sourceUrl;
		pageUrl = source.pageUrl;
		playerType = source.playerType;
		networkType = source.networkType;
		tag = source.tag;
		statTime = source.statTime;
		cpuType = source.cpuType;
		totalMemory = source.totalMemory;
		hostName = source.hostName;
		isM3u8 = source.isM3u8;
		operationCodes = source.operationCodes;
		hasError = source.hasError;
		hostTime = source.hostTime;
		startTime = source.startTime;
		decodeMode = source.decodeMode;
		firstBufferTime = source.firstBufferTime;
		bufferCount = source.bufferCount;
		retryCount = source.retryCount;
		preloadTime = source.preloadTime;
		playerVersion = source.playerVersion;
		playerChildVersion = source.playerChildVersion;
		errorType = source.errorType;
		reconnectCount = source.reconnectCount;
		preloading = source.preloading;
		preloadDone = source.preloadDone;
	}

	/**
	 * createTime and owner are kept. pageUrl becomes "S", which PlaybackStats checks to tell a
	 * page URL that was never set.
	 */
	final void reset() {
		playerVersion = null;
		playerChildVersion = null;
		startTime = 0L;
		decodeMode = 0;
		operationCodes = "";
		totalMemory = 0;
		initialLoadTime = -1;
		firstLoadTime = -1;
		isM3u8 = false;
		hasError = false;
		hostName = null;
		cpuType = null;
		tag = null;
		sourceUrl = null;
		statTime = null;
		bufferCount = 0;
		errorExtra = 0;
		errorCode = 0;
		bufferTimeEnd = 0;
		bufferTimeTotal = 0;
		preloadTime = 0;
		reconnectCount = -1;
		retryCount = -1;
		loadTime = -1;
		hostTime = -1;
		firstBufferTime = -1;
		duration = -1;
		pageUrl = "S";
		networkType = -2;
		errorType = -2;
		playerType = PlayerType.UNKNOWN;
		preloading = false;
		preloadDone = false;
	}
}
