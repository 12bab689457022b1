// Stand-in for the NAT server the older part's P2P calls meet at (com.milenex.manager.ConnectToNat):
// UDP on a loopback port that the IM stand-in (OldServer.natRequest) hands to both peers with each
// call Request (NatIP, NatPort, KeyValue). Packets are ConnectToNat's NatPacket: key (bytes 0-3),
// flag (byte 4); an init report (flag 16) carries the reporter's LAN address after it. Once both
// peers of a key have reported, each report is answered with flag 18 and the other peer's address
// as seen here (address bytes in the order ConnectToNat.longToIP reads them, then the port). A
// keep-alive (flag 48) only keeps the mapping; anything else from a peer (ready 19, relay choice 34,
// and on the relay path its RTP) goes on to the other peer.
package stub.server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class NatServer {

    /** Call key -> the addresses that reported with it (at most two: caller and callee). */
    private static final Map<Long, List<SocketAddress>> CALLS = new ConcurrentHashMap<>();
    private static DatagramSocket socket;

    private NatServer() {
    }

    static synchronized void start() throws IOException {
        if (socket != null) {
            return;
        }
        DatagramSocket s = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        socket = s;
        Thread t = new Thread(() -> {
            DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
            while (!s.isClosed()) {
                try {
                    p.setLength(4096);
                    s.receive(p);
                    serve(s, p);
                } catch (IOException e) {
                    // closed by stop, or one packet could not go on
                }
            }
        }, "stub-nat");
        t.setDaemon(true);
        t.start();
    }

    static synchronized void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        CALLS.clear();
    }

    /** The address and port the IM stand-in hands out as NatIP / NatPort. */
    static String host() {
        return socket.getLocalAddress().getHostAddress();
    }

    static int port() {
        return socket.getLocalPort();
    }

    static void serve(DatagramSocket s, DatagramPacket p) throws IOException {
        byte[] b = p.getData();
        SocketAddress from = p.getSocketAddress();
        if (p.getLength() >= 11 && b[4] == 16) {
            long key = (b[0] & 0xffL) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
            List<SocketAddress> peers = CALLS.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
            synchronized (peers) {
                if (!peers.contains(from) && peers.size() < 2) {
                    peers.add(from);
                }
            }
            SocketAddress other = other(from);
            if (other != null) {
                InetSocketAddress o = (InetSocketAddress) other;
                byte[] ip = o.getAddress().getAddress();
                byte[] r = {b[0], b[1], b[2], b[3], 18, ip[3], ip[2], ip[1], ip[0], (byte) (o.getPort() >> 8), (byte) o.getPort()};
                s.send(new DatagramPacket(r, r.length, from));
            }
            return;
        }
        SocketAddress other = other(from);
        if (other != null && !(p.getLength() == 5 && b[4] == 48)) {
            s.send(new DatagramPacket(b, p.getLength(), other));
        }
    }

    /** The other peer of the call the given address reported to, once both have. */
    static SocketAddress other(SocketAddress peer) {
        for (List<SocketAddress> peers : CALLS.values()) {
            if (peers.size() == 2 && peers.contains(peer)) {
                return peers.get(0).equals(peer) ? peers.get(1) : peers.get(0);
            }
        }
        return null;
    }
}
