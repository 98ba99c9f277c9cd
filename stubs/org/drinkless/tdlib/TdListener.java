// Stand-in for the TDLib JSON client and the chat server behind it: the server's listener on this machine, so that
// the app's path probe (a TCP connect, or a SOCKS5 greeting and CONNECT to the server host) finds the server there.
package org.drinkless.tdlib;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class TdListener {

    private static ServerSocket serverSocket;

    private TdListener() {
    }

    /** Listens on 127.0.0.1 at the port (0: any free port) and returns the port. */
    public static synchronized int startListener(int port) {
        stopListener();
        try {
            ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            serverSocket = socket;
            Thread thread = new Thread(() -> acceptLoop(socket), "td-listener-" + socket.getLocalPort());
            thread.setDaemon(true);
            thread.start();
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException("Can't listen on port " + port, e);
        }
    }

    public static synchronized void stopListener() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (Exception ignored) {
            }
            serverSocket = null;
        }
    }

    private static void acceptLoop(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread thread = new Thread(() -> answer(client), "td-listener-conn");
                thread.setDaemon(true);
                thread.start();
            } catch (Exception e) {
                return;
            }
        }
    }

    /** A plain connect just closes; a SOCKS5 client gets "no auth" (or user/pass accepted) and a granted CONNECT. */
    private static void answer(Socket client) {
        try (Socket s = client) {
            s.setSoTimeout(5000);
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            if (in.read() != 0x05) {
                return;
            }
            byte[] methods = read(in, in.read());
            boolean noAuth = false;
            for (byte m : methods) {
                noAuth |= m == 0x00;
            }
            out.write(new byte[]{0x05, (byte) (noAuth ? 0x00 : 0x02)});
            out.flush();
            if (!noAuth) {
                in.read();
                read(in, in.read());
                read(in, in.read());
                out.write(new byte[]{0x01, 0x00});
                out.flush();
            }
            byte[] head = read(in, 4);
            int atyp = head[3] & 0xFF;
            read(in, (atyp == 0x01 ? 4 : atyp == 0x04 ? 16 : in.read()) + 2);
            out.write(new byte[]{0x05, (byte) (head[1] == 0x01 ? 0x00 : 0x07), 0x00, 0x01, 127, 0, 0, 1, 0, 0});
            out.flush();
            in.read();
        } catch (Exception ignored) {
            // the prober went away
        }
    }

    private static byte[] read(InputStream in, int length) throws Exception {
        byte[] data = new byte[Math.max(0, length)];
        int offset = 0;
        while (offset < data.length) {
            int n = in.read(data, offset, data.length - offset);
            if (n < 0) {
                throw new java.io.EOFException();
            }
            offset += n;
        }
        return data;
    }
}
