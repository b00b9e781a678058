package com.or.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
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
		server = UpdateServer.start(0, tmp.newFolder("www"));
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/Version/app.apk";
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

		assertTrue(done.latch.await(30, TimeUnit.SECONDS));
		waitForDownloadThreads();
		assertEquals(1, done.calls.get());
		assertEquals(served.length, done.size);
		assertArrayEquals(served, Files.readAllBytes(new File(saved).toPath()));
		assertFalse(dao.isHasDownloadInfos(url));
		assertFalse(new SerializeDownloadInfoDao(db).isHasDownloadInfos(url));
	}

	@Test
	public void pausedDownloadResumesInANewDownloader() throws Exception {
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
		assertEquals(0, firstDone.calls.get());

		Downloader second = new Downloader(url, saved, true);
		second.setInfoDao(new SerializeDownloadInfoDao(db));
		LoadInfo info = second.getDownloaderInfors();
		assertEquals(served.length, info.getFileSize());
		assertTrue(info.getComplete() > 0 && info.getComplete() < served.length);

		Completion done = new Completion();
		second.setDownloadListener(done);
		second.startDownload();
		assertTrue(done.latch.await(30, TimeUnit.SECONDS));
		assertArrayEquals(served, Files.readAllBytes(new File(saved).toPath()));
	}

	private byte[] serve(int size) throws Exception {
		byte[] data = new byte[size];
		new Random(size).nextBytes(data);
		File file = new File(tmp.getRoot(), "www/Version/app.apk");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
		return data;
	}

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
