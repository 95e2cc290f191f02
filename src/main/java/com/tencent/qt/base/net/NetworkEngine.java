package com.tencent.qt.base.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.qqgamemi.mgc.pb.cryptor;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The client's TCP transport, with two links: type 1 to the sign-in servers, type 0 to the access
 * servers. A frame is a clear head (int length of the whole frame, int command, int subcmd, int
 * sequence, int client type, long identity, short reserved length, short extra length, reserved,
 * extra) and the payload encrypted with cryptor: under the default key on the sign-in link and on
 * the access link until it is verified, under qtKey after.
 * Call it on the main thread; answers, timeouts and helper calls come on the main looper, sockets
 * run on each link's own threads.
 */
public class NetworkEngine {
    private static final String TAG = "NetworkEngine";

    public static final int CLIENT_TYPE = 43;
    private static final int HEAD_LENGTH = 32;
    private static final int MAX_FRAME_LENGTH = 1 << 20;
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int VERIFY_TIMEOUT = 10000;
    private static final int HELLO_TIMEOUT = 10000;
    private static final int DEFAULT_HELLO_INTERVAL = 30000;

    private static NetworkEngine sEngine;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Link[] mLinks = { new Link(0), new Link(1) };
    private final List<Pending> mPendings = new ArrayList<Pending>();
    private int mSequence;
    private long mIdentity;
    private byte[] mDefaultKey;
    private byte[] mQTKey;
    private HelloHelper mHelloHelper;
    private VerifyHelper mVerifyHelper;
    private Runnable mOnBrokenListener;

    public static synchronized NetworkEngine shareEngine() {
        if (sEngine == null) {
            sEngine = new NetworkEngine();
        }
        return sEngine;
    }

    /**
     * type 1: the sign-in servers, type 0: the access servers. New hosts close the link's
     * connection; the next connect or request dials them in order.
     */
    public void setHosts(int type, String[] ips, int[] ports) {
        Link link = mLinks[type];
        if (!Arrays.equals(link.ips, ips) || !Arrays.equals(link.ports, ports)) {
            link.ips = ips;
            link.ports = ports;
            close(link);
        }
    }

    public void setDefultkey(long identity, byte[] key) {
        mIdentity = identity;
        mDefaultKey = key;
    }

    public void onLogin(long identity, byte[] defaultKey, byte[] qtKey) {
        mIdentity = identity;
        mDefaultKey = defaultKey;
        mQTKey = qtKey;
    }

    /**
     * Closes the access connection; its requests still waiting time out.
     */
    public void onLogout() {
        close(mLinks[0]);
        mQTKey = null;
    }

    public void setHelloHelper(HelloHelper helper) {
        mHelloHelper = helper;
    }

    public void setVerifyHelper(VerifyHelper helper) {
        mVerifyHelper = helper;
    }

    /**
     * Runs when the access connection drops without being closed here.
     */
    public void setOnBrokenListener(Runnable listener) {
        mOnBrokenListener = listener;
    }

    /**
     * (Re)opens the access connection, which then sends the verify request and, once verified,
     * the hellos.
     */
    public void connect() {
        open(mLinks[0]);
    }

    /**
     * Sends on the link of the given type: the access link only once verified, the sign-in link
     * dialed when needed. Returns the message id, or -1 when it cannot be sent.
     */
    public int sendRequest(int type, int command, int subcmd, byte[] data, byte[] reserve, byte[] extra,
            MessageHandler handler, int timeout) {
        Link link = mLinks[type];
        if (type == 0 ? !link.verified : link.ips.length == 0) {
            return -1;
        }
        if (!link.opened) {
            open(link);
        }
        return send(link, Request.createEncryptRequest(command, subcmd, data, reserve, extra), handler, timeout);
    }

    /**
     * A business request on the access link.
     */
    public int sendRequest(int command, int subcmd, byte[] data, MessageHandler handler, int timeout) {
        return sendRequest(0, command, subcmd, data, null, null, handler, timeout);
    }

    public static byte[] packFrame(Message msg, long identity, byte[] key) {
        byte[] payload = msg.payload != null ? msg.payload : new byte[0];
        byte[] body = cryptor.encrypt(payload, 0, payload.length, key);
        byte[] reserved = msg.reserved != null ? msg.reserved : new byte[0];
        byte[] extra = msg.extra != null ? msg.extra : new byte[0];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(HEAD_LENGTH + reserved.length + extra.length + body.length);
            out.writeInt(msg.command);
            out.writeInt(msg.subcmd);
            out.writeInt(msg.sequenceNumber);
            out.writeInt(msg.clientType);
            out.writeLong(identity);
            out.writeShort(reserved.length);
            out.writeShort(extra.length);
            out.write(reserved);
            out.write(extra);
            out.write(body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * Reads one frame; its payload is still encrypted.
     */
    public static Message readFrame(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < HEAD_LENGTH || length > MAX_FRAME_LENGTH) {
            throw new IOException("bad frame length " + length);
        }
        int command = in.readInt();
        int subcmd = in.readInt();
        int seq = in.readInt();
        int clientType = in.readInt();
        in.readLong();
        byte[] reserved = new byte[in.readUnsignedShort()];
        byte[] extra = new byte[in.readUnsignedShort()];
        byte[] body = new byte[length - HEAD_LENGTH - reserved.length - extra.length];
        in.readFully(reserved);
        in.readFully(extra);
        in.readFully(body);
        return Message.createMessage(command, subcmd, clientType, seq, body, reserved, extra);
    }

    private int send(Link link, Request request, MessageHandler handler, int timeout) {
        request.sequenceNumber = ++mSequence;
        request.clientType = CLIENT_TYPE;
        Pending pending = new Pending(link, request, handler);
        mPendings.add(pending);
        mHandler.postDelayed(pending, timeout);
        link.write(packFrame(request, mIdentity, keyOf(link)));
        return request.sequenceNumber;
    }

    private byte[] keyOf(Link link) {
        return link.verified ? mQTKey : mDefaultKey;
    }

    private void open(Link link) {
        close(link);
        link.opened = true;
        link.dial();
    }

    /**
     * The link's requests still waiting time out on the next turn of the looper, after what the
     * caller is doing; the engine's own verify and hello are dropped.
     */
    private void close(Link link) {
        link.gen++;
        link.opened = false;
        link.verified = false;
        if (link.type == 0) {
            mHandler.removeCallbacks(mHelloTask);
        }
        link.hangUp();
        for (Pending pending : new ArrayList<Pending>(mPendings)) {
            if (pending.link == link) {
                mHandler.removeCallbacks(pending);
                if (pending.handler instanceof LinkHandler) {
                    mPendings.remove(pending);
                } else {
                    mHandler.post(pending);
                }
            }
        }
    }

    private void onConnected(Link link) {
        if (link.type == 0 && mVerifyHelper != null) {
            send(link, mVerifyHelper.getSTRequest(true), mVerifyHandler, VERIFY_TIMEOUT);
        }
    }

    private void onDropped(Link link) {
        Log.w(TAG, "link " + link.type + " dropped");
        close(link);
        if (link.type == 0 && mOnBrokenListener != null) {
            mOnBrokenListener.run();
        }
    }

    private void onFrame(Link link, Message msg) {
        byte[] payload = cryptor.decrypt(msg.payload, 0, msg.payload.length, keyOf(link));
        if (payload == null) {
            Log.e(TAG, "drop a frame that does not decrypt: command=" + msg.command);
            return;
        }
        msg.payload = payload;
        for (Pending pending : mPendings) {
            Request request = pending.request;
            if (pending.link == link
                    && (request.sequenceNumber == msg.sequenceNumber && request.command == msg.command
                            && request.subcmd == msg.subcmd
                            || pending.handler.match(msg.command, msg.subcmd, msg.sequenceNumber))) {
                mPendings.remove(pending);
                mHandler.removeCallbacks(pending);
                pending.handler.onMessage(request, msg);
                return;
            }
        }
        Log.w(TAG, "no request waits for command=" + msg.command + ", seq=" + msg.sequenceNumber);
    }

    /**
     * The engine's own requests on the access link (verify, hello): answered by sequence only, and
     * a missing answer means the link is gone.
     */
    private abstract class LinkHandler implements MessageHandler {
        @Override
        public boolean match(int command, int subcmd, int seq) {
            return false;
        }

        @Override
        public void onTimeout(Request request) {
            onDropped(mLinks[0]);
        }
    }

    private final MessageHandler mVerifyHandler = new LinkHandler() {
        @Override
        public void onMessage(Request request, Message message) {
            // Verified before the helper hears of it, so what it starts can already send.
            mLinks[0].verified = true;
            if (mVerifyHelper.onSTReponse(message) == 0) {
                mHelloTask.run();
            } else {
                close(mLinks[0]);
            }
        }
    };

    private final Runnable mHelloTask = new Runnable() {
        @Override
        public void run() {
            if (mLinks[0].verified && mHelloHelper != null) {
                send(mLinks[0], mHelloHelper.getHello(), mHelloHandler, HELLO_TIMEOUT);
            }
        }
    };

    private final MessageHandler mHelloHandler = new LinkHandler() {
        @Override
        public void onMessage(Request request, Message message) {
            if (mHelloHelper.isHelloOK(message)) {
                int interval = mHelloHelper.getHelloInterval();
                mHandler.postDelayed(mHelloTask, interval > 0 ? interval : DEFAULT_HELLO_INTERVAL);
            } else {
                Log.w(TAG, "hello refused, reconnect");
                connect();
            }
        }
    };

    private class Pending implements Runnable {
        final Link link;
        final Request request;
        final MessageHandler handler;

        Pending(Link link, Request request, MessageHandler handler) {
            this.link = link;
            this.request = request;
            this.handler = handler;
        }

        @Override
        public void run() {
            if (mPendings.remove(this)) {
                handler.onTimeout(request);
            }
        }
    }

    /**
     * One TCP connection. Dialing, writing and closing run in order on its io thread, reading on a
     * reader thread; what they find is posted to the main looper with the generation it began in,
     * and dropped there if the link has been closed or reopened since.
     */
    private class Link implements ThreadFactory {
        final int type;
        String[] ips = new String[0];
        int[] ports = new int[0];
        int gen;
        boolean opened;
        boolean verified;
        private Socket mSocket;
        private final ExecutorService mIo = Executors.newSingleThreadExecutor(this);

        Link(int type) {
            this.type = type;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "NetworkEngine-" + type);
            thread.setDaemon(true);
            return thread;
        }

        void dial() {
            final int dialGen = gen;
            final String[] dialIps = ips;
            final int[] dialPorts = ports;
            mIo.execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < dialIps.length; i++) {
                        Socket socket = new Socket();
                        try {
                            socket.connect(new InetSocketAddress(dialIps[i], dialPorts[i]), CONNECT_TIMEOUT);
                        } catch (IOException e) {
                            Log.w(TAG, "connect " + dialIps[i] + ":" + dialPorts[i] + " failed: " + e);
                            continue;
                        }
                        mSocket = socket;
                        read(socket, dialGen);
                        post(dialGen, new Runnable() {
                            @Override
                            public void run() {
                                onConnected(Link.this);
                            }
                        });
                        return;
                    }
                    postDropped(dialGen);
                }
            });
        }

        void write(final byte[] frame) {
            final int writeGen = gen;
            mIo.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mSocket.getOutputStream().write(frame);
                    } catch (Exception e) {
                        postDropped(writeGen);
                    }
                }
            });
        }

        void hangUp() {
            mIo.execute(new Runnable() {
                @Override
                public void run() {
                    if (mSocket != null) {
                        try {
                            mSocket.close();
                        } catch (IOException e) {
                            Log.w(TAG, "close: " + e);
                        }
                        mSocket = null;
                    }
                }
            });
        }

        private void read(final Socket socket, final int readGen) {
            newThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataInputStream in = new DataInputStream(socket.getInputStream());
                        while (true) {
                            final Message msg = readFrame(in);
                            post(readGen, new Runnable() {
                                @Override
                                public void run() {
                                    onFrame(Link.this, msg);
                                }
                            });
                        }
                    } catch (IOException e) {
                        postDropped(readGen);
                    }
                }
            }).start();
        }

        private void postDropped(int dropGen) {
            post(dropGen, new Runnable() {
                @Override
                public void run() {
                    onDropped(Link.this);
                }
            });
        }

        private void post(final int postGen, final Runnable task) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (postGen == gen) {
                        task.run();
                    }
                }
            });
        }
    }
}
