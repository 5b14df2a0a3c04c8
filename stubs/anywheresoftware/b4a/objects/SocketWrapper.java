// Stand-in for the B4A Network library's objects.SocketWrapper (UDPSocket, UDPPacket, ServerSocket.GetMyIP): written from this project's callers.
package anywheresoftware.b4a.objects;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SocketWrapper {
    /** A UDP socket bound to a port; each packet received raises <event>_packetarrived(packet) on the main thread. */
    public static class UDPSocket extends AbsObjectWrapper<DatagramSocket> {
        /**
         * B4A's UDPSocket also has Close, which stops the receiving; this stub has no such member,
         * so the receive thread runs until the DatagramSocket itself is closed.
         */
        public void Initialize(final BA ba, String eventName, int port, final int receiveBufferSize) throws SocketException {
            final DatagramSocket socket = new DatagramSocket(port);
            setObject(socket);
            final String event = eventName.toLowerCase(BA.cul) + "_packetarrived";
            Thread t = new Thread(new Runnable() {
                public void run() {
                    while (!socket.isClosed()) {
                        DatagramPacket p = new DatagramPacket(new byte[receiveBufferSize], receiveBufferSize);
                        try {
                            socket.receive(p);
                        } catch (Exception e) {
                            BA.LogError("UDP receive: " + e);
                            return;
                        }
                        UDPPacket w = new UDPPacket();
                        w.setObject(p);
                        ba.raiseEventFromDifferentThread(UDPSocket.this, null, 0, event, false, new Object[]{w});
                    }
                }
            });
            t.setDaemon(true);
            t.start();
        }

        /** Sends the packet from a background thread. */
        public void Send(final UDPPacket packet) {
            final DatagramSocket socket = getObject();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        DatagramPacket p = packet.getObject();
                        p.setAddress(InetAddress.getByName(packet.host));
                        p.setPort(packet.port);
                        socket.send(p);
                    } catch (Exception e) {
                        BA.LogError("UDP send: " + e);
                    }
                }
            }).start();
        }

        /**
         * B4A's UDPPacket also has Initialize2, which takes an offset and a length, and it has
         * Port, Host and Offset properties; this stub has only the members below.
         */
        public static class UDPPacket extends AbsObjectWrapper<DatagramPacket> {
            private String host;
            private int port;

            /** A packet to send to host:port. */
            public void Initialize(byte[] data, String host, int port) {
                setObject(new DatagramPacket(data, data.length));
                this.host = host;
                this.port = port;
            }

            public byte[] getData() {
                return getObject().getData();
            }

            public int getLength() {
                return getObject().getLength();
            }

            public String getHostAddress() {
                return getObject().getAddress().getHostAddress();
            }
        }
    }

    public static class ServerSocketWrapper {
        /** The device's first IPv4 address other than loopback, or 127.0.0.1 when it has none. */
        public String GetMyIP() throws SocketException {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress())
                        return a.getHostAddress();
                }
            }
            return "127.0.0.1";
        }
    }
}
