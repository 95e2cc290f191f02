// Stand-in for the game's GameJoy service server (JCE over HTTP), on the loopback address the
// hosts file gives api.example, port 80. It answers from what it holds and what it was sent, and
// keeps the statistics reports it accepts.
package standin;

import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.component.protocol.JceProtocolRequest;
import com.tencent.gamejoy.business.stat.TBodyReportReq;
import com.tencent.gamejoy.business.stat.TReportData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import RalvoMex.TBodyGetGameJoyRecordingConfRsp;
import RalvoMex.TBodyQmiGamePageListReq;
import RalvoMex.TBodyQmiGamePageListRsp;
import RalvoMex.TBodyQmiStartRsp;
import RalvoMex.TQmiUnitBaseInfo;
import TelreZo.TBodyCmdContainerRsp;
import TelreZo.TCmdReq;
import TelreZo.TCmdRsp;
import TelreZo.TPkgReq;
import TelreZo.TPkgReqHead;
import TelreZo.TPkgRsp;
import TelreZo.TPkgRspHead;

public class GameJoyServer {
    /** What the server holds: the start page, the plug-in catalogue and the recording config. */
    public static volatile TBodyQmiStartRsp startInfo = new TBodyQmiStartRsp();
    public static final List<TQmiUnitBaseInfo> plugins = new ArrayList<TQmiUnitBaseInfo>();
    public static volatile TBodyGetGameJoyRecordingConfRsp recordingConf = new TBodyGetGameJoyRecordingConfRsp();
    /** The statistics reports accepted so far. */
    public static final List<TReportData> reports = Collections.synchronizedList(new ArrayList<TReportData>());
    /** The head of the last request. */
    public static volatile TPkgReqHead lastHead;

    public static synchronized void start() throws Exception {
        if (System.getProperty("standin.gamejoy") != null) {
            return;
        }
        final HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), 80), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] answer = answer(readAll(exchange.getRequestBody()));
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        // Threads take the daemon flag of the thread that creates them.
        Thread starter = new Thread() {
            @Override
            public void run() {
                server.start();
            }
        };
        starter.setDaemon(true);
        starter.start();
        starter.join();
        System.setProperty("standin.gamejoy", "started");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static byte[] answer(byte[] request) {
        TPkgReq pkg = JceProtocolRequest.decodeWup(TPkgReq.class, request);
        lastHead = pkg.head;
        ArrayList<TCmdRsp> cmdRsps = new ArrayList<TCmdRsp>();
        for (TCmdReq cmdReq : pkg.body.cmdReqs) {
            cmdRsps.add(answer(cmdReq));
        }
        return JceProtocolRequest.encodeWup(new TPkgRsp(new TPkgRspHead(pkg.head.protocolVer), new TBodyCmdContainerRsp(cmdRsps)));
    }

    static TCmdRsp answer(TCmdReq req) {
        JceStruct body;
        switch (req.cmd) {
        case 1001:
            body = startInfo;
            break;
        case 27000:
            TBodyQmiGamePageListReq page = JceProtocolRequest.decodeWup(TBodyQmiGamePageListReq.class, req.body);
            int from = Math.min(plugins.size(), (page.pageNo - 1) * page.pageSize);
            body = new TBodyQmiGamePageListRsp(new ArrayList<TQmiUnitBaseInfo>(
                    plugins.subList(from, Math.min(plugins.size(), from + page.pageSize))));
            break;
        case 100:
            reports.addAll(JceProtocolRequest.decodeWup(TBodyReportReq.class, req.body).reportData);
            body = null;
            break;
        case 27001:
            body = recordingConf;
            break;
        default:
            return new TCmdRsp(req.cmd, -1, "cmd not served: " + req.cmd, null);
        }
        return new TCmdRsp(req.cmd, 0, "", JceProtocolRequest.encodeWup(body));
    }
}
