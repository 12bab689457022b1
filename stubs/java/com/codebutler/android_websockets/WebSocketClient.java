// Stand-in for android-websockets (com.codebutler.android_websockets; published as source only).
// A WebSocket (RFC 6455) client: connect() opens the connection on its own thread (ws:// or
// wss://), sends the upgrade request with the extra headers, then reads frames and reports text
// and binary messages, the close and any error to the Listener; pings are answered. disconnect()
// sends a close frame and closes the socket.
package com.codebutler.android_websockets;

import android.util.Base64;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class WebSocketClient {
    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final int OP_CONTINUATION = 0;
    private static final int OP_TEXT = 1;
    private static final int OP_BINARY = 2;
    private static final int OP_CLOSE = 8;
    private static final int OP_PING = 9;

    private final URI uri;
    private final Listener listener;
    private final List<BasicNameValuePair> extraHeaders;
    private final SecureRandom random = new SecureRandom();
    private volatile Socket socket;
    private volatile boolean closing;
    private Thread thread;

    public WebSocketClient(URI uri, Listener listener, List<BasicNameValuePair> extraHeaders) {
        this.uri = uri;
        this.listener = listener;
        this.extraHeaders = extraHeaders;
    }

    public void connect() {
        if (thread != null && thread.isAlive()) {
            return;
        }
        closing = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    open();
                    readFrames();
                } catch (Exception e) {
                    if (closing) {
                        listener.onDisconnect(1000, "");
                    } else {
                        listener.onError(e);
                    }
                } finally {
                    closeSocket();
                }
            }
        }, "WebSocketClient");
        thread.start();
    }

    public void disconnect() {
        closing = true;
        Socket s = socket;
        if (s != null) {
            try {
                sendFrame(OP_CLOSE, new byte[0]);
            } catch (IOException ignored) {
                // the socket is closed below either way
            }
            closeSocket();
        }
    }

    private void open() throws Exception {
        boolean secure = "wss".equals(uri.getScheme()) || "https".equals(uri.getScheme());
        int port = uri.getPort() != -1 ? uri.getPort() : (secure ? 443 : 80);
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            path += "?" + uri.getRawQuery();
        }
        socket = secure ? SSLSocketFactory.getDefault().createSocket(uri.getHost(), port) : new Socket(uri.getHost(), port);

        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        String key = Base64.encodeToString(nonce, Base64.NO_WRAP);
        StringBuilder request = new StringBuilder()
                .append("GET ").append(path).append(" HTTP/1.1\r\n")
                .append("Host: ").append(uri.getHost()).append(uri.getPort() != -1 ? ":" + port : "").append("\r\n")
                .append("Upgrade: websocket\r\n")
                .append("Connection: Upgrade\r\n")
                .append("Sec-WebSocket-Key: ").append(key).append("\r\n")
                .append("Sec-WebSocket-Version: 13\r\n");
        if (extraHeaders != null) {
            for (BasicNameValuePair header : extraHeaders) {
                request.append(header.getName()).append(": ").append(header.getValue()).append("\r\n");
            }
        }
        request.append("\r\n");
        OutputStream out = socket.getOutputStream();
        out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        out.flush();

        InputStream in = socket.getInputStream();
        String status = readLine(in);
        if (status == null || !status.startsWith("HTTP/1.1 101")) {
            throw new IOException("websocket upgrade refused: " + status);
        }
        String expectedAccept = Base64.encodeToString(
                MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        boolean accepted = false;
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Accept")) {
                accepted = expectedAccept.equals(line.substring(colon + 1).trim());
            }
        }
        if (!accepted) {
            throw new IOException("websocket upgrade: bad Sec-WebSocket-Accept");
        }
        listener.onConnect();
    }

    private void readFrames() throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        int messageOpcode = OP_TEXT;
        while (true) {
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            boolean fin = (b0 & 0x80) != 0;
            int opcode = b0 & 0x0F;
            long length = b1 & 0x7F;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = null;
            if ((b1 & 0x80) != 0) {
                mask = new byte[4];
                in.readFully(mask);
            }
            if (length > Integer.MAX_VALUE) {
                throw new IOException("websocket frame too large");
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            if (mask != null) {
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
            }
            switch (opcode) {
                case OP_CLOSE:
                    int code = payload.length >= 2 ? ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF) : 1005;
                    String reason = payload.length > 2 ? new String(payload, 2, payload.length - 2, StandardCharsets.UTF_8) : "";
                    try {
                        sendFrame(OP_CLOSE, new byte[0]);
                    } catch (IOException ignored) {
                        // the peer may already be gone
                    }
                    closing = true;
                    listener.onDisconnect(code, reason);
                    return;
                case OP_PING:
                    sendFrame(0xA, payload);
                    break;
                case OP_TEXT:
                case OP_BINARY:
                case OP_CONTINUATION:
                    if (opcode != OP_CONTINUATION) {
                        messageOpcode = opcode;
                        message.reset();
                    }
                    message.write(payload);
                    if (fin) {
                        if (messageOpcode == OP_TEXT) {
                            listener.onMessage(new String(message.toByteArray(), StandardCharsets.UTF_8));
                        } else {
                            listener.onMessage(message.toByteArray());
                        }
                        message.reset();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private synchronized void sendFrame(int opcode, byte[] payload) throws IOException {
        Socket s = socket;
        if (s == null) {
            throw new IOException("not connected");
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(0x80 | payload.length);
        } else if (payload.length < 65536) {
            frame.write(0x80 | 126);
            frame.write(payload.length >>> 8);
            frame.write(payload.length);
        } else {
            frame.write(0x80 | 127);
            for (int i = 7; i >= 0; i--) {
                frame.write((int) ((long) payload.length >>> (8 * i)));
            }
        }
        byte[] mask = new byte[4];
        random.nextBytes(mask);
        frame.write(mask);
        for (int i = 0; i < payload.length; i++) {
            frame.write(payload[i] ^ mask[i % 4]);
        }
        OutputStream out = s.getOutputStream();
        out.write(frame.toByteArray());
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                byte[] bytes = line.toByteArray();
                int n = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, n, StandardCharsets.UTF_8);
            }
            line.write(c);
        }
        if (line.size() == 0) {
            throw new EOFException();
        }
        return line.toString("UTF-8");
    }

    private void closeSocket() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
        }
    }
}
