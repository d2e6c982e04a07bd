package com.startapp.networkTest.c.a;

import android.os.Build;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructPollfd;
import android.util.SparseArray;

import java.io.FileDescriptor;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class a {
    private static final short a_4;

    static {
        a.class.getSimpleName();
        // POLLIN is used as the poll event mask and compared against revents; a zero value falls
        // back to 1 so the mask is never empty.
        a_4 = (short) (OsConstants.POLLIN == 0 ? 1 : OsConstants.POLLIN);
    }

    /**
     * Identifier passed with every packet.
     */
    private short i = 30583;

    /**
     * Sequence value, incremented as packets are sent out.
     */
    private short h = 1;
    private InetAddress b_3;
    private int d;
    private int f;
    private int e;
    private b g;
    private c c;
    private int l;
    private boolean j = false;
    private boolean k = false;
    private SparseArray<Long> p;
    private int m;
    private long o;
    private volatile int n;

    /**
     * Timeout is passed to Os.poll in milliseconds and interval to Thread.sleep; the receive
     * buffer holds payloadLength plus the 8-byte ICMP header, e.g. 56 becomes 64.
     */
    public a(InetAddress target, int count, int interval, int timeout, int payloadLength) {
        this.b_3 = target;
        this.d = timeout;
        this.f = count;
        this.e = interval;
        // ICMPv6 echo request is type 128, which as a signed byte is -128; IPv4 echo request is
        // type 8.
        byte icmpType = target instanceof Inet6Address ? (byte) -128 : (byte) 8;
        this.g = new b(icmpType);
        this.l = payloadLength;
        this.m = payloadLength + 8; // 8 byte header + payload
        this.p = new SparseArray<>();
    }

    public final void a(c listener) {
        this.c = listener;
    }

    /**
     * Starts a ping request in the current thread.
     */
    public final void a() {
        this.j = false;
        int domain, protocol;
        if (b_3 instanceof Inet6Address) {
            domain = OsConstants.AF_INET6;
            protocol = OsConstants.IPPROTO_ICMPV6;
        } else {
            domain = OsConstants.AF_INET;
            protocol = OsConstants.IPPROTO_ICMP;
        }

        o = SystemClock.elapsedRealtime();

        try {
            FileDescriptor fd = Os.socket(domain, OsConstants.SOCK_DGRAM, protocol);
            if (fd.valid()) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Os.setsockoptInt(fd, OsConstants.IPPROTO_IP, OsConstants.IP_TOS, 0x10);
                    } else {
                        // below API 26 setsockoptInt is looked up by reflection
                        try {
                            Method m = Os.class.getMethod("setsockoptInt", FileDescriptor.class, int.class, int.class, int.class);
                            m.invoke(null, fd, OsConstants.IPPROTO_IP, OsConstants.IP_TOS, 0x10);
                        } catch (Throwable e) {
                            // ignore
                        }
                    }

                    StructPollfd pollFd = new StructPollfd();
                    pollFd.fd = fd;
                    pollFd.events = a_4;
                    StructPollfd[] pollFdArray = new StructPollfd[]{pollFd};
                    a_2 rt = new a_2(pollFdArray);
                    // k must be set before the receiver thread starts, or its loop condition fails
                    // at once and it exits without reading anything.
                    k = true;
                    o = SystemClock.elapsedRealtime();
                    rt.start();

                    // The loop also ends early when b() sets j from another thread.
                    for (int i = 0; i < f && !j; i++) {
                        byte[] payload = b.a(l);
                        ByteBuffer packet = g.a(h++, this.i, payload);
                        try {
                            // Replies are matched to requests by the hash of the payload alone, so
                            // two sends with equal payload bytes share one entry and the later
                            // send time replaces the earlier.
                            int hashKey = Arrays.hashCode(payload);
                            long sendTime = SystemClock.elapsedRealtime();
                            synchronized (p) {
                                p.put(hashKey, sendTime);
                            }

                            // Port 7 is echo port
                            int num_sent = Os.sendto(fd, packet, 0, b_3, 7);
                            if (num_sent < 0) {
                                break;
                            }
                        } catch (Throwable e) {
                            // A failed send is reported at once with an rtt of -1 and counted in
                            // n, so the receiver and the trailing loop treat it as done.
                            long rtt = SystemClock.elapsedRealtime() - o;
                            c.a(rtt, -1L);
                            synchronized (p) {
                                this.n++;
                            }
                        }

                        if (i < f - 1) {
                            try {
                                Thread.sleep(this.e);
                            } catch (Throwable e) {
                                // ignore
                            }
                        }
                    }

                    // Clearing k tells the receiver to stop after its current poll, so the join
                    // waits at most about one timeout.
                    k = false;
                    if (rt.isAlive()) {
                        rt.join();
                    }
                } finally {
                    Os.close(fd);
                    k = false;
                }
            }

            // report the packets still outstanding with an rtt of -1
            if (!j) {
                // n counts answered and failed packets, so f minus n reports are left for the ones
                // never answered; when stopped with j nothing more is reported.
                for (int i = n; i < f; i++) {
                    long rtt = SystemClock.elapsedRealtime() - o;
                    c.a(rtt, -1L);
                }
            }
        } catch (Throwable e) {
            // The socket could not be opened or used: the packets not yet answered are reported
            // with an rtt of -1.
            if (!j) {
                for (int i = n; i < f; i++) {
                    c.a(SystemClock.elapsedRealtime() - o, -1L);
                }
            }
        }
    }

    /**
     * Stops the ping request
     */
    public final void b() {
        j = true;
    }

    /**
     * Receiver thread that polls the socket and reports matched replies until sending ends, stop
     * is requested, or every packet is accounted for.
     */
    final class a_2 extends Thread {
        private a b;
        private StructPollfd[] a_4;

        a_2(StructPollfd[] pollFd) {
            b = a.this;
            a_4 = pollFd;
        }

        @Override
        public final void run() {
            StructPollfd pollFd = a_4[0];
            FileDescriptor fd = pollFd.fd;
            int rcvBufLen = m;
            byte[] rcvBuf = new byte[rcvBufLen];

            // b.n is read by both threads and changed under the lock on p.
            while (b.k && !b.j && b.n < f) {
                try {
                    int ret = Os.poll(a_4, d);
                    if (j) {
                        break;
                    }
                    // Only a revents exactly equal to the POLLIN mask is read; any extra flag such
                    // as an error bit skips the read.
                    if (ret >= 0 && pollFd.revents == a.a_4) {
                        pollFd.revents = 0;
                        // 64 = MSG_DONTWAIT
                        Os.recvfrom(fd, rcvBuf, 0, rcvBufLen, 64, null);
                        // The first 8 bytes are the ICMP header; the rest is hashed to find the
                        // payload sent earlier. The whole buffer is hashed, so a reply shorter
                        // than the buffer keeps bytes from an earlier read.
                        int hashKey = Arrays.hashCode(Arrays.copyOfRange(rcvBuf, 8, rcvBuf.length));
                        synchronized (p) {
                            Long sendTime = p.get(hashKey);
                            if (sendTime != null) {
                                // Removing the entry makes a duplicate reply for the same payload
                                // count only once.
                                p.remove(hashKey);
                                long rtt = SystemClock.elapsedRealtime() - sendTime;
                                long ts = SystemClock.elapsedRealtime() - o;
                                c.a(ts, rtt);
                                b.n++;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Any poll or receive error is swallowed and polling retries while the loop
                    // condition still holds.
                    continue;
                }
            }
        }
    }

}
