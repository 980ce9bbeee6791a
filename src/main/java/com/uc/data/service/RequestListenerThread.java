/*
 * Accept loop of the local HTTP server. The constructor binds a loopback-only ServerSocket and
 * builds one HttpService whose registry sends every request path to a single FileRequestHandler.
 * run then accepts connections and hands each one to its own daemon RequestWorkerThread, and all
 * of them share that service and its params. The loop stops on the interrupt flag or on the first
 * IOException.
 */
package com.uc.data.service;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;

import com.uc.util.log.LogUtil;

final class RequestListenerThread extends Thread {

	private final HttpParams httpParams;
	private final HttpService httpService;
	private final ServerSocket serverSocket;

	public RequestListenerThread(int port, int fileSize, String decodeKey)
			throws IOException {
		super("RemoteHttpSer");
		// getByName(null) gives the loopback address, so only local clients can connect, and a
		// backlog of 0 lets the socket use its default queue length. Bind failures throw out of
		// the constructor.
		this.serverSocket = new ServerSocket(port, 0,
				InetAddress.getByName(null));
		this.httpParams = new BasicHttpParams();
		// Every connection gets a 5 s read timeout and an 8 KiB buffer, with Nagle's algorithm
		// turned off through TCP_NODELAY and the stale-connection check skipped.
		this.httpParams
				.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
				.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE,
						8 * 1024).setBooleanParameter(
						CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
				.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
				.setParameter(CoreProtocolPNames.ORIGIN_SERVER,
						"HttpComponents/1.1");

		BasicHttpProcessor httpProc = new BasicHttpProcessor();
		HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
		// The "*" pattern matches any URI, so fileSize and decodeKey reach every request through
		// this one handler.
		registry.register("*", new FileRequestHandler(fileSize, decodeKey));
		this.httpService = new HttpService(httpProc,
				new DefaultConnectionReuseStrategy(),
				new DefaultHttpResponseFactory());
		this.httpService.setHandlerResolver(registry);
		this.httpService.setParams(this.httpParams);
	}

	/** Also closes the server socket, so that a waiting accept ends and the port is freed. */
	public final void interrupt() {
		super.interrupt();
		try {
			this.serverSocket.close();
		} catch (IOException e) {
			LogUtil.logCaughtException();
		}
	}

	public final void run() {
		new StringBuilder("Listening on port ")
				.append(this.serverSocket.getLocalPort());

        while (!Thread.interrupted()) {
			try {
                // Set up HTTP connection
                Socket socket = this.serverSocket.accept();
                DefaultHttpServerConnection conn = new DefaultHttpServerConnection();
				new StringBuilder("Incoming connection from ").
	    			append(socket.getInetAddress());

                conn.bind(socket, this.httpParams);

                // Start worker thread
                Thread t = new RequestWorkerThread(this.httpService, conn);
                // Workers are daemons, so open connections don't keep the process alive; the
                // listener itself is started as a non-daemon by RemoteHttpService.
                t.setDaemon(true);
                t.start();
				new StringBuilder("Thread.interrupted() :").append(
						Thread.interrupted());
            } catch (InterruptedIOException ex) {
            	LogUtil.logCaughtException();
				new StringBuilder(
						"I/O error initialising connection thread: ").append(ex
						.getMessage());
                break;
            } catch (IOException e) {
            	LogUtil.logCaughtException();
   				new StringBuilder(
   						"I/O error initialising connection thread: ").append(e
    						.getMessage());
                break;
            }
        }
        interrupt(); // closes the server socket, so a loop ended by an I/O error frees the port too
    }
}
