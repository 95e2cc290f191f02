/*
 * Runs each posted request as a Task on a shared pool of four daemon threads. Enqueue is reported
 * at once on the caller's thread and every later stage on the worker. A task opens an
 * HttpURLConnection, sends a POST body when the request carries an entity, and reads a 200
 * response into the result; other statuses and thrown errors become a FailDescription, while
 * socket timeouts are reported on their own. Live tasks stay in mTasks until they finish so cancel
 * can find them, and a canceled task reports only onRequestCanceled.
 */
package com.tencent.component.net.http;

import android.content.Context;

import com.tencent.component.net.http.request.AsyncHttpPostRequest;
import com.tencent.component.net.http.request.AsyncHttpRequest;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.gamejoy.global.constants.ClientCode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpEntity;

/**
 * Runs HTTP requests on worker threads and tells the listener of each stage.
 */
public class HttpTemplate {
    private static final String TAG = "HttpTemplate";

    /**
     * Static, so every HttpTemplate shares these four threads; as daemons they do not keep the
     * process alive.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Guarded by its own monitor; each task removes itself when its run ends.
     */
    private final List<Task> mTasks = new ArrayList<Task>();

    public HttpTemplate(Context context) {
    }

    public void post(AsyncHttpRequest request, AsyncRequestListener listener) {
        // The task is listed before it is handed to the pool, so a cancel right after post finds
        // it; enqueue is also always reported before start.
        Task task = new Task(request, listener);
        synchronized (mTasks) {
            mTasks.add(task);
        }
        listener.onRequestEnqueque(request);
        sExecutor.execute(task);
    }

    /**
     * Cancels the queued or running requests equal to this one.
     */
    public void cancel(AsyncHttpRequest request) {
        synchronized (mTasks) {
            for (Task task : mTasks) {
                // With the identity equals the shown request classes inherit, only the same
                // request object matches.
                if (task.request.equals(request)) {
                    task.cancel();
                }
            }
        }
    }

    private class Task implements Runnable {
        final AsyncHttpRequest request;
        final AsyncRequestListener listener;
        /**
         * Volatile, so run sees a cancel made from another thread.
         */
        private volatile boolean mCanceled;
        /**
         * Set only after connect succeeds and only under the task's lock.
         */
        private HttpURLConnection mConnection;

        Task(AsyncHttpRequest request, AsyncRequestListener listener) {
            this.request = request;
            this.listener = listener;
        }

        /**
         * Before the connection is made, the task stops once it is; after, the connection is
         * dropped and its blocked read or write fails.
         */
        void cancel() {
            HttpURLConnection connection;
            // Reading the flag and the connection together under the lock pairs with the check in
            // execute. Either execute sees the flag and disconnects itself, or this method sees
            // the connection and disconnects it.
            synchronized (this) {
                mCanceled = true;
                connection = mConnection;
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        @Override
        public void run() {
            AsyncHttpResult result = new AsyncHttpResult();
            boolean timeout = false;
            try {
                // A task canceled while still queued neither starts nor connects; it goes straight
                // to the canceled report.
                if (!mCanceled) {
                    listener.onRequestStart(request);
                    execute(result);
                }
            } catch (SocketTimeoutException e) {
                // A timeout sets no failReason; the flag alone selects the timeout report below.
                timeout = true;
            } catch (Throwable e) {
                LogUtil.e(TAG, "request failed: " + request.getUrl(), e);
                // Any other failure, including the I/O error that a cancel's disconnect causes, is
                // turned into a code and a message.
                int code = ClientCode.getErrorCodeFromException(e);
                result.getStatus().failReason = new AsyncHttpResult.FailDescription(code, ClientCode.getErroMessage(code));
            } finally {
                // Removed in finally, so later cancels never reach a finished task.
                synchronized (mTasks) {
                    mTasks.remove(this);
                }
            }
            // Precedence is canceled, then timeout, then failure, then success. For example, a
            // cancel during a read makes the read throw and sets failReason, but the canceled flag
            // wins, so only onRequestCanceled is called.
            if (mCanceled) {
                listener.onRequestCanceled(request);
            } else if (timeout) {
                listener.onRequestTimeout(request);
            } else if (result.getStatus().failReason != null) {
                listener.onRequestFailed(request, result);
            } else {
                listener.onRequestSuccess(request, result);
            }
        }

        private void execute(AsyncHttpResult result) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // The same millisecond value bounds connecting and each blocking read.
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            // Only a post request with a non-null entity sends a body; any other request keeps the
            // connection's default GET.
            HttpEntity entity = request instanceof AsyncHttpPostRequest ? ((AsyncHttpPostRequest) request).getHttpEntity() : null;
            if (entity != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                if (entity.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
            }
            // Disconnecting a connection that is still being made does nothing, so a cancel is
            // only handed the connection once it is made.
            connection.connect();
            synchronized (this) {
                if (mCanceled) {
                    connection.disconnect();
                    // Returns without a failReason; run then reports cancellation because the flag
                    // is set.
                    return;
                }
                mConnection = connection;
            }
            if (entity != null) {
                OutputStream out = connection.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            int status = connection.getResponseCode();
            // Every status other than 200, 201 and 204 included, is recorded as a failure with a
            // converted code.
            if (status != HttpURLConnection.HTTP_OK) {
                int code = ClientCode.convertHttpErrorCode(status);
                result.getStatus().failReason = new AsyncHttpResult.FailDescription(code, ClientCode.getErroMessage(code));
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in 4096-byte chunks until read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            result.getContent().content = body.toByteArray();
            // The length is the number of bytes actually read.
            result.getContent().contentLength = body.size();
        }
    }
}
