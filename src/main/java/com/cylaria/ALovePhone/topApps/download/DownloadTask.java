/*
 * Runs one download as a coordinator thread plus one worker per part. The constructor restores or
 * creates the record, and start() launches download(), which learns the size, preallocates the
 * file, splits it into equal ranges and polls the workers to save and report progress. pause() and
 * cancel() only raise flags that the workers check between reads. A cancel during a run is
 * finished by discard() once the runner returns, and a start() during a pause's wind-down is
 * replayed through restartAfterStop.
 */
package com.cylaria.ALovePhone.topApps.download;

import android.content.Context;

import com.cylaria.ALovePhone.topApps.download2.DownloadData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * One APK download, split into ranged parts fetched by several threads into one file. Progress of
 * each part is kept in the DAO (one apkdownload row per thread), so a paused or interrupted task
 * resumes where it stopped. States: 1 queued, 2 connecting, 3 downloading, 4 paused, 5 done,
 * 6 waiting for network, 9 failed.
 */
public class DownloadTask {

	private final Context context;
	private final DownloadData appInfo;
	private final int threadCount;
	private final DownloadListener listener;
	private final DownloadDao dao;

	private File saveDir;
	private String fileName;
	private long createTime;
	/**
	 * A value of 0 or less means the size is unknown, and download() asks the server for it before
	 * any part is fetched.
	 */
	private volatile int fileSize;
	/**
	 * Bytes fetched so far by each part, indexed by part number. Workers write it and saveProgress
	 * and getDownloadedSize read it, all under the array's own lock.
	 */
	private final int[] partLengths;
	private volatile int state;
	/**
	 * Raised by pause, cancel or a failing worker. Workers check it before each read, so a stop
	 * takes effect once the current read returns.
	 */
	private volatile boolean stopRequested;
	private volatile boolean cancelled;
	/** Set when start() comes while a pause is still stopping the transfer. */
	private boolean restartAfterStop;
	private Thread runner;

	public DownloadTask(Context context, DownloadData appInfo, File dir, int threadCount, DownloadListener listener) {
		this.context = context;
		this.appInfo = appInfo;
		this.threadCount = threadCount;
		this.listener = listener;
		this.dao = DownloadService.downloadDao;
		this.partLengths = new int[threadCount];
		int apkId = appInfo.getApkId();
		// A finished record whose file is gone is dropped, so the app downloads afresh.
		if (dao.hasTask(apkId) && dao.getStatus(apkId) == 5 && !dao.isDownloadComplete(apkId)) {
			dao.deleteTask(apkId);
		}
		if (dao.hasTask(apkId)) {
			state = dao.getStatus(apkId);
			fileSize = dao.getFileSize(apkId);
			createTime = dao.getCreateTime(apkId);
			String storedDir = dao.getFileDir(apkId);
			saveDir = storedDir == null || storedDir.length() == 0 ? dir : new File(storedDir);
			fileName = dao.getFileName(apkId);
			Map lengths = dao.getThreadDownloadLengths(apkId);
			for (int i = 0; i < threadCount; i++) {
				Object length = lengths.get(i);
				// Parts with no stored progress start at zero. The map is keyed by part number, so
				// any part index missing from it also starts at zero.
				partLengths[i] = length == null ? 0 : (Integer) length;
			}
		} else {
			state = 1;
			createTime = System.currentTimeMillis();
			saveDir = dir;
			fileName = new File(appInfo.getApkDownloadPath()).getName();
			for (int i = 0; i < threadCount; i++) {
				// One record row is inserted per part so progress can later be read back part by
				// part.
				dao.insertTask(appInfo, createTime, i, 1, 0);
			}
			dao.updateFilePath(apkId, saveDir.getPath(), fileName);
		}
	}

	/** Starts or resumes the download on a background thread; an active task is left alone. */
	public synchronized void start() {
		if (state == 5) {
			return;
		}
		// A live runner means a transfer is running or still winding down. If a pause is winding
		// it down, the start is remembered and replayed by the runner on exit, so a second runner
		// never writes the same file.
		if (runner != null && runner.isAlive()) {
			if (stopRequested && !cancelled) {
				restartAfterStop = true;
				setState(2);
			}
			return;
		}
		stopRequested = false;
		setState(2);
		runner = new Thread(new Runnable() {
			public void run() {
				download();
				// Taken under the task's lock so that the synchronized start and cancel see runner
				// cleared and the pending flags handled in one step.
				synchronized (DownloadTask.this) {
					runner = null;
					if (cancelled) {
						discard();
					} else if (restartAfterStop) {
						restartAfterStop = false;
						start();
					}
				}
			}
		}, "DownloadTask-" + appInfo.getApkId());
		runner.start();
	}

	/** Stops the transfer, keeping what was fetched. */
	public synchronized void pause() {
		if (state == 5) {
			return;
		}
		restartAfterStop = false;
		stopRequested = true;
		setState(4);
	}

	/** Stops the transfer and removes the partial file, the record and the task. */
	public synchronized void cancel() {
		cancelled = true;
		stopRequested = true;
		restartAfterStop = false;
		Thread running = runner;
		if (running == null || !running.isAlive()) {
			discard();
		}
	}

	private void discard() {
		new File(saveDir, fileName).delete();
		dao.deleteTask(appInfo.getApkId());
		DownloadService.downloadTasks.remove(appInfo.getApkId());
	}

	private void download() {
		int apkId = appInfo.getApkId();
		try {
			// Only a run with no stored size asks the server. A resumed task reuses the stored
			// size, so the ranges line up with the stored part lengths.
			if (fileSize <= 0) {
				HttpURLConnection connection = (HttpURLConnection) new URL(appInfo.getApkDownloadPath()).openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				fileSize = connection.getContentLength();
				connection.disconnect();
				if (fileSize <= 0) {
					throw new IOException("no Content-Length for " + appInfo.getApkDownloadPath());
				}
				dao.updateFileSize(apkId, fileSize);
			}
			saveDir.mkdirs();
			File file = new File(saveDir, fileName);
			// setLength preallocates the whole file so each part can write at its own offset. On a
			// resumed run the length is unchanged and the fetched bytes stay.
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			try {
				out.setLength(fileSize);
			} finally {
				out.close();
			}
			// A pause or cancel that came while connecting ends here, and finish() discards,
			// completes or pauses the task.
			if (stopRequested) {
				finish();
				return;
			}
			setState(3);
			// Ceiling division: 10 bytes over 3 threads gives a block of 4 and ranges 0-3, 4-7 and
			// 8-9, the last one clamped by Math.min.
			int block = (fileSize + threadCount - 1) / threadCount;
			final IOException[] failure = new IOException[1];
			Thread[] parts = new Thread[threadCount];
			for (int i = 0; i < threadCount; i++) {
				final int part = i;
				final int from = i * block;
				final int to = Math.min(fileSize, from + block) - 1;
				parts[i] = new Thread(new Runnable() {
					public void run() {
						try {
							fetchPart(part, from, to);
						} catch (IOException e) {
							failure[0] = e;
							// A failing part stops its siblings too, so the whole run ends and the
							// failure is handled once.
							stopRequested = true;
						}
					}
				});
				parts[i].start();
			}
			boolean running = true;
			while (running) {
				running = false;
				for (Thread part : parts) {
					// join returns at once for a finished part, so each round lasts up to 300 ms
					// per live part before progress is saved.
					part.join(300);
					running |= part.isAlive();
				}
				saveProgress();
				// Progress is reported only while downloading and below the full size; the final
				// report with state 5 comes from finish().
				if (running && listener != null && state == 3 && getDownloadedSize() < fileSize) {
					listener.onProgress(apkId, state, getDownloadedSize(), fileSize);
				}
			}
			if (failure[0] != null) {
				throw failure[0];
			}
			finish();
		} catch (IOException e) {
			e.printStackTrace();
			saveProgress();
			if (cancelled) {
				discard();
			} else if (state != 4) {
				// A failure after a pause keeps the paused state. Otherwise, no network gives
				// state 6 and any other failure gives 9.
				setState(!DownloadService.hasNetwork() ? 6 : 9);
			}
		} catch (InterruptedException e) {
			saveProgress();
		}
	}

	private void finish() {
		if (cancelled) {
			discard();
		} else if (getDownloadedSize() >= fileSize && fileSize > 0) {
			setState(5);
			if (listener != null) {
				listener.onProgress(appInfo.getApkId(), 5, getDownloadedSize(), fileSize);
			}
		} else if (state != 4 && state != 6) {
			setState(4);
		}
	}

	/** Fetches bytes from + done .. to of the file with a Range request into the shared file. */
	private void fetchPart(int part, int from, int to) throws IOException {
		// Resumes after the bytes this part already has: a part with range 4-7 and 2 bytes stored
		// asks for bytes=6-7, and a finished part makes no request.
		int start = from + partLengths[part];
		if (start > to) {
			return;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(appInfo.getApkDownloadPath()).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setRequestProperty("Range", "bytes=" + start + "-" + to);
		// Only 206 Partial Content is accepted, since a 200 answer carries the whole body and
		// would be written at this part's offset.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
			connection.disconnect();
			throw new IOException("no ranged answer (" + connection.getResponseCode() + ") for " + appInfo.getApkDownloadPath());
		}
		InputStream in = connection.getInputStream();
		RandomAccessFile out = null;
		try {
			out = new RandomAccessFile(new File(saveDir, fileName), "rw");
			out.seek(start);
			byte[] buffer = new byte[8192];
			int read;
			// Each read is capped at the bytes left in this part, to + 1 - from - done, so a
			// longer answer cannot spill into the next part's range.
			while (!stopRequested && (read = in.read(buffer, 0, Math.min(buffer.length, to + 1 - from - partLengths[part]))) > 0) {
				out.write(buffer, 0, read);
				synchronized (partLengths) {
					partLengths[part] += read;
				}
			}
		} finally {
			if (out != null) {
				out.close();
			}
			in.close();
			connection.disconnect();
		}
	}

	private void saveProgress() {
		Map progress = new HashMap();
		synchronized (partLengths) {
			for (int i = 0; i < threadCount; i++) {
				progress.put(i, partLengths[i]);
			}
		}
		// After a cancel the record is being deleted, so no progress is written back.
		if (!cancelled) {
			dao.updateThreadProgress(appInfo.getApkId(), progress);
		}
	}

	public int getState() {
		return state;
	}

	/** Sets the state and stores it in the task's record. */
	public void setState(int state) {
		this.state = state;
		if (!cancelled) {
			dao.updateStatus(appInfo.getApkId(), state);
		}
	}

	public int getDownloadedSize() {
		int size = 0;
		synchronized (partLengths) {
			for (int length : partLengths) {
				size += length;
			}
		}
		return size;
	}

	public int getFileSize() {
		return fileSize;
	}

	public DownloadData getAppInfo() {
		return appInfo;
	}

	public long getCreateTime() {
		return createTime;
	}
}
