package com.startapp.networkTest.c.a;

/**
 * Receives each ping result: the time since the run started, and the round trip time, -1 when no
 * reply came.
 */
public interface c {
    void a(long timestamp, long rtt);
}
