/*
 * Runs Downloader against a local HTTP server serving a temporary www folder, with and without
 * range support, and compares the saved bytes with those served. The tests cover a split download
 * finishing with one completion call and its stored ranges removed, resuming a paused download
 * from ranges kept by SerializeDownloadInfoDao, restarting in the same Downloader, finishing a
 * partly stored download, giving up when the length lookup fails, and a server that ignores Range.
 * Each test writes its file with serve first, since setUp only builds the URL;
 * waitForDownloadThreads lets workers end before asserts that depend on their last writes.
 */
package com.or.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import stubs.UpdateServer;

public class DownloaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	private String url;
	private String saved;
	private String db;

	@Before
	public void setUp() throws Exception {
		// Port 0 takes a free port; the URL path /Version/app.apk maps to www/Version/app.apk,
		// which serve writes.
		server = UpdateServer.start(0, tmp.newFolder("www"));
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/Version/app.apk";
		// The down and db folders are not created here; the download and SerializeManager make
		// them.
		saved = new File(tmp.getRoot(), "down/app.apk").getPath();
		db = new File(tmp.getRoot(), "db/db.bin").getPath();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void threeThreadsSaveTheWholeFileAndClearTheStoredRanges() throws Exception {
		byte[] served = serve(200 * 1024 + 7);
		Downloader downloader = new Downloader(url, saved, 3);
		SerializeDownloadInfoDao dao = new SerializeDownloadInfoDao(db);
		downloader.setInfoDao(dao);
		Completion done = new Completion();
		downloader.setDownloadListener(done);
		downloader.startDownload();

		// Completion is awaited first, then the worker threads, because the range store is checked
		// only once every thread has ended.
		assertTrue(done.latch.await(30, TimeUnit.SECONDS));
		waitForDownloadThreads();
		assertEquals(1, done.calls.get());
		assertEquals(served.length, done.size);
		assertArrayEquals(served, Files.readAllBytes(new File(saved).toPath()));
		// A fresh dao reading the same file must also find no ranges, so the removal reached disk.
		assertFalse(dao.isHasDownloadInfos(url));
		assertFalse(new SerializeDownloadInfoDao(db).isHasDownloadInfos(url));
	}

	@Test
	public void pausedDownloadResumesInANewDownloader() throws Exception {
		// One MB plus 40 KB, so that pausing in the first progress report leaves part of the file
		// unfetched, as the check on complete below requires.
		byte[] served = serve(1024 * 1024 + 4096 * 10);
		final Downloader first = new Downloader(url, saved, true);
		first.setInfoDao(new SerializeDownloadInfoDao(db));
		final Completion firstDone = new Completion() {
			@Override
			public void showDownloadStaus(LoadInfo info) {
				first.pause();
			}
		};
		first.setDownloadListener(firstDone);
		first.startDownload();
		waitForDownloadThreads();
		// No completion call, because the pause stopped the threads before the end.
		assertEquals(0, firstDone.calls.get());

		Downloader second = new Downloader(url, saved, true);
		second.setInfoDao(new SerializeDownloadInfoDao(db));
		// Read back from the stored ranges before the second download starts: size is the full
		// length, complete lies strictly between 0 and it.
		LoadInfo info = second.getDownloaderInfors();
		assertEquals(served.length, info.getFileSize());
		assertTrue(info.getComplete() > 0 && info.getComplete() < served.length);

		Completion done = new Completion();
		second.setDownloadListener(done);
		second.startDownload();
		assertTrue(done.latch.await(30, TimeUnit.SECONDS));
		assertArrayEquals(served, Files.readAllBytes(new File(saved).toPath()));
	}

	@Test
	public void pausedDownloadResumesInTheSameDownloader() throws Exception {
		byte[] served = serve(1024 * 1024 + 4096 * 10);
		final Downloader downloader = new Downloader(url, saved, true);
		downloader.setDownloadListener(new Completion() {
			@Override
			public void showDownloadStaus(LoadInfo info) {
				// Pauses once more than half of the file is reported done.
				if (info.getComplete() > info.getFileSize() / 2) {
					downloader.pause();
				}
			}
		});
		downloader.startDownload();
		waitForDownloadThreads();

		// the default dao keeps nothing, so the download starts again and counts from zero
		final AtomicInteger most = new AtomicInteger();
		Completion done = new Completion() {
			@Override
			public void showDownloadStaus(LoadInfo info) {
				// Keeps the highest progress value reported by the restarted download.
				most.accumulateAndGet(info.getComplete(), Math::max);
			}
		};
		downloader.setDownloadListener(done);
		downloader.startDownload();
		assertTrue(done.latch.await(30, TimeUnit.SECONDS));
		assertArrayEquals(served, Files.readAllBytes(new File(saved).toPath()));
		// The highest progress must stay within the file size, so the restart did not add to the
		// count left from before the pause.
		assertTrue(most.get() <= served.length);
	}

	@Test
	public void aRangeFinishedBeforeThePauseCountsOnResume() throws Exception {
		byte[] served = serve(3000);
		// Builds a half-done state by hand: the file holds only bytes 2000 to 2999, and the stored
		// third range says those 1000 bytes are done while the first two say nothing is.
		byte[] partial = new byte[3000];
		// Source and destination offsets are both 2000, so the bytes sit at their own file
		// positions and the rest stays zero.
		System.arraycopy(served, 2000, partial, 2000, 1000);
		new File(saved).getParentFile().mkdirs();
		Files.write(new File(saved).toPath(), partial);
		new SerializeDownloadInfoDao(db).saveDownloadInfo(Arrays.asList(new DownloadInfo(0, 0, 999, 0, url),
				new DownloadInfo(1, 1000, 1999, 0, url), new DownloadInfo(2, 2000, 2999, 1000, url)));

		Downloader downloader = new Downloader(url, saved, 3);
		downloader.setInfoDao(new SerializeDownloadInfoDao(db));
		Completion done = new Completion();
		downloader.setDownloadListener(done);
		downloader.startDownload();
		assertTrue(done.latch.await(10, TimeUnit.SECONDS));
		// Matching the served bytes shows the first two ranges were fetched and the stored third
		// range was kept.
		assertArrayEquals(served, Files.readAllBytes(new File(saved).toPath()));
	}

	@Test
	public void aFailedLengthLookupStartsNothing() throws Exception {
		// Binds and closes a socket to get a local port nobody listens on, so the length lookup is
		// refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		Downloader refused = new Downloader("http://127.0.0.1:" + closed.getLocalPort() + "/app.apk", saved, 3);
		refused.startDownload();
		// With no length obtained, no download is under way.
		assertFalse(refused.isdownloading());

		// A string that is not a URL fails the same way, without startDownload throwing.
		Downloader malformed = new Downloader("no url", saved, true);
		malformed.startDownload();
		assertFalse(malformed.isdownloading());
	}

	@Test
	public void aServerThatIgnoresRangesServesOnlyAWholeFileDownload() throws Exception {
		final byte[] served = serve(200 * 1024);
		// This server answers every request with 200 and the whole file, Range or not.
		HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		plain.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, served.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(served);
			}
		});
		plain.start();
		try {
			String plainUrl = "http://127.0.0.1:" + plain.getAddress().getPort() + "/app.apk";
			Completion split = new Completion();
			Downloader three = new Downloader(plainUrl, saved, 3);
			three.setDownloadListener(split);
			three.startDownload();
			// With three threads the saved file still reaches the full length, but completion
			// never fires.
			waitForDownloadThreads();
			assertEquals(served.length, new File(saved).length());
			assertEquals(0, split.calls.get());

			Completion whole = new Completion();
			// A single thread finishes against the same server, so the plain body is enough when
			// nothing is split.
			Downloader one = new Downloader(plainUrl, saved, 1);
			one.setDownloadListener(whole);
			one.startDownload();
			assertTrue(whole.latch.await(30, TimeUnit.SECONDS));
			assertArrayEquals(served, Files.readAllBytes(new File(saved).toPath()));
		} finally {
			plain.stop(0);
		}
	}

	private byte[] serve(int size) throws Exception {
		byte[] data = new byte[size];
		// Seeding Random with the size makes the content the same for a given size.
		new Random(size).nextBytes(data);
		File file = new File(tmp.getRoot(), "www/Version/app.apk");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		return data;
	}

	/**
	 * Polls every 20 ms, for up to 30 s, for any live Downloader.MyThread anywhere in the JVM, and
	 * fails if some are still alive.
	 */
	private static void waitForDownloadThreads() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < deadline) {
			boolean running = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				running |= t instanceof Downloader.MyThread && t.isAlive();
			}
			if (!running) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("download threads still running");
	}

	/**
	 * Listener that ignores progress and records completions: the latch lets a test wait for the
	 * first, calls counts them all, and size, volatile because a download thread writes it, keeps
	 * the last file size.
	 */
	static class Completion implements Downloader.IDownloadProgressInfoListener {
		final CountDownLatch latch = new CountDownLatch(1);
		final AtomicInteger calls = new AtomicInteger();
		volatile int size;

		public void showDownloadStaus(LoadInfo info) {
		}

		public void downloadCompleted(LoadInfo info) {
			size = info.getFileSize();
			calls.incrementAndGet();
			latch.countDown();
		}
	}
}
