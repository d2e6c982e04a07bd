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
    private static final short POLL_IN;

    static {
        // POLLIN is used as the poll event mask and compared against revents; a zero value falls
        // back to 1 so the mask is never empty.
        POLL_IN = (short) (OsConstants.POLLIN == 0 ? 1 : OsConstants.POLLIN);
    }

    /**
     * Identifier passed with every packet.
     */
    private short identifier = 30583;

    /**
     * Sequence value, incremented as packets are sent out.
     */
    private short sequence = 1;
    private InetAddress target;
    private int timeout;
    private int count;
    private int interval;
    private b packetBuilder;
    private c listener;
    private int payloadLength;
    private boolean stopped = false;
    private boolean running = false;
    private SparseArray<Long> sendTimes;
    private int receiveLength;
    private long startTime;
    private volatile int doneCount;

    /**
     * Timeout is passed to Os.poll in milliseconds and interval to Thread.sleep; the receive
     * buffer holds payloadLength plus the 8-byte ICMP header, e.g. 56 becomes 64.
     */
    public a(InetAddress target, int count, int interval, int timeout, int payloadLength) {
        this.target = target;
        this.timeout = timeout;
        this.count = count;
        this.interval = interval;
        // ICMPv6 echo request is type 128, which as a signed byte is -128; IPv4 echo request is
        // type 8.
        byte icmpType = target instanceof Inet6Address ? (byte) -128 : (byte) 8;
        this.packetBuilder = new b(icmpType);
        this.payloadLength = payloadLength;
        this.receiveLength = payloadLength + 8; // 8 byte header + payload
        this.sendTimes = new SparseArray<>();
    }

    public final void a(c listener) {
        this.listener = listener;
    }

    /**
     * Starts a ping request in the current thread.
     */
    public final void a() {
        this.stopped = false;
        int domain, protocol;
        if (target instanceof Inet6Address) {
            domain = OsConstants.AF_INET6;
            protocol = OsConstants.IPPROTO_ICMPV6;
        } else {
            domain = OsConstants.AF_INET;
            protocol = OsConstants.IPPROTO_ICMP;
        }

        startTime = SystemClock.elapsedRealtime();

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
                    pollFd.events = POLL_IN;
                    StructPollfd[] pollFdArray = new StructPollfd[]{pollFd};
                    Receiver rt = new Receiver(pollFdArray);
                    // running must be set before the receiver thread starts, or its loop condition
                    // fails at once and it exits without reading anything.
                    running = true;
                    startTime = SystemClock.elapsedRealtime();
                    rt.start();

                    // The loop also ends early when b() sets stopped from another thread.
                    for (int i = 0; i < count && !stopped; i++) {
                        byte[] payload = b.a(payloadLength);
                        ByteBuffer packet = packetBuilder.a(sequence++, identifier, payload);
                        try {
                            // Replies are matched to requests by the hash of the payload alone, so
                            // two sends with equal payload bytes share one entry and the later
                            // send time replaces the earlier.
                            int hashKey = Arrays.hashCode(payload);
                            long sendTime = SystemClock.elapsedRealtime();
                            synchronized (sendTimes) {
                                sendTimes.put(hashKey, sendTime);
                            }

                            // Port 7 is echo port
                            int num_sent = Os.sendto(fd, packet, 0, target, 7);
                            if (num_sent < 0) {
                                break;
                            }
                        } catch (Throwable e) {
                            // A failed send is reported at once with an rtt of -1 and counted in
                            // doneCount, so the receiver and the trailing loop treat it as done.
                            long ts = SystemClock.elapsedRealtime() - startTime;
                            listener.a(ts, -1L);
                            synchronized (sendTimes) {
                                doneCount++;
                            }
                        }

                        if (i < count - 1) {
                            try {
                                Thread.sleep(interval);
                            } catch (Throwable e) {
                                // ignore
                            }
                        }
                    }

                    // Clearing running tells the receiver to stop after its current poll, so the
                    // join waits at most about one timeout.
                    running = false;
                    if (rt.isAlive()) {
                        rt.join();
                    }
                } finally {
                    Os.close(fd);
                    running = false;
                }
            }

            // report the packets still outstanding with an rtt of -1
            if (!stopped) {
                // doneCount counts answered and failed packets, so count minus doneCount reports
                // are left for the ones never answered; once stopped nothing more is reported.
                for (int i = doneCount; i < count; i++) {
                    long ts = SystemClock.elapsedRealtime() - startTime;
                    listener.a(ts, -1L);
                }
            }
        } catch (Throwable e) {
            // The socket could not be opened or used: the packets not yet answered are reported
            // with an rtt of -1.
            if (!stopped) {
                for (int i = doneCount; i < count; i++) {
                    listener.a(SystemClock.elapsedRealtime() - startTime, -1L);
                }
            }
        }
    }

    /**
     * Stops the ping request
     */
    public final void b() {
        stopped = true;
    }

    /**
     * Receiver thread that polls the socket and reports matched replies until sending ends, stop
     * is requested, or every packet is accounted for.
     */
    final class Receiver extends Thread {
        private StructPollfd[] pollFds;

        Receiver(StructPollfd[] pollFd) {
            pollFds = pollFd;
        }

        @Override
        public final void run() {
            StructPollfd pollFd = pollFds[0];
            FileDescriptor fd = pollFd.fd;
            int rcvBufLen = receiveLength;
            byte[] rcvBuf = new byte[rcvBufLen];

            // doneCount is read by both threads and changed under the lock on sendTimes.
            while (running && !stopped && doneCount < count) {
                try {
                    int ret = Os.poll(pollFds, timeout);
                    if (stopped) {
                        break;
                    }
                    // Only a revents exactly equal to the POLLIN mask is read; any extra flag such
                    // as an error bit skips the read.
                    if (ret >= 0 && pollFd.revents == POLL_IN) {
                        pollFd.revents = 0;
                        // 64 = MSG_DONTWAIT
                        Os.recvfrom(fd, rcvBuf, 0, rcvBufLen, 64, null);
                        // The first 8 bytes are the ICMP header; the rest is hashed to find the
                        // payload sent earlier. The whole buffer is hashed, so a reply shorter
                        // than the buffer keeps bytes from an earlier read.
                        int hashKey = Arrays.hashCode(Arrays.copyOfRange(rcvBuf, 8, rcvBuf.length));
                        synchronized (sendTimes) {
                            Long sendTime = sendTimes.get(hashKey);
                            if (sendTime != null) {
                                // Removing the entry makes a duplicate reply for the same payload
                                // count only once.
                                sendTimes.remove(hashKey);
                                long rtt = SystemClock.elapsedRealtime() - sendTime;
                                long ts = SystemClock.elapsedRealtime() - startTime;
                                listener.a(ts, rtt);
                                doneCount++;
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
