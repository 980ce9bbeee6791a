/*
 * Serves one accepted connection on its own thread, using the shared HttpService and a fresh
 * HttpContext.
 */
package com.uc.data.service;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpService;

import com.uc.util.log.LogUtil;

final class RequestWorkerThread extends Thread {

	private final HttpServerConnection connection;
	private final HttpService httpService;

	public RequestWorkerThread(final HttpService httpService,
			final HttpServerConnection conn) {
		super("RemoteHttpWorker");
		this.httpService = httpService;
		this.connection = conn;
	}

	public final void run() {
		try {
			HttpContext context = new BasicHttpContext(null);

			while (!Thread.interrupted() && this.connection.isOpen()) {
				this.httpService.handleRequest(this.connection, context);
				// The connection is shut down after the first request, so the loop ends after one
				// pass and each connection serves a single request.
				this.connection.shutdown();
			}
		} catch (ConnectionClosedException ex) {
			LogUtil.logCaughtException();
		} catch (IOException ex) {
			LogUtil.logCaughtException();
			new StringBuilder("I/O error: ").append(ex.getMessage());
		} catch (HttpException ex) {
			LogUtil.logCaughtException();
			new StringBuilder("Unrecoverable HTTP protocol violation: ").append(
					ex.getMessage());
		} catch (Exception e) {
			// Every failure is only logged, and the finally block still shuts down any connection
			// left open.
			LogUtil.logCaughtException();
		} finally {
			try {
				if (this.connection.isOpen()) {
					this.connection.shutdown();
				}
			} catch (Exception e1) {
				LogUtil.logCaughtException();
			}
		}
	}
}
