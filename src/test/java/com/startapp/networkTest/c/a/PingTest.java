/*
 * Checks the echo request bytes, checksum included, and that two random payloads differ between
 * calls.
 */
package com.startapp.networkTest.c.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class PingTest {

    static byte[] bytes(ByteBuffer packet) {
        byte[] sent = new byte[packet.remaining()];
        packet.get(sent);
        return sent;
    }

    @Test
    public void echoRequestCarriesTypeChecksumIdSequenceAndPayload() {
        // The words 0x0800, 0x0000, 0x7777, 0x0001, 0x0102 and 0x0300 (the odd 3 padded with zero)
        // sum to 0x837A, whose complement is 0x7C85; 30583 is 0x7777.
        assertArrayEquals(new byte[]{8, 0, 0x7C, (byte) 0x85, 0x77, 0x77, 0, 1, 1, 2, 3},
                bytes(new b((byte) 8).a((short) 1, (short) 30583, new byte[]{1, 2, 3})));
        // Here the sum 0x1FA77 carries and folds to 0xFA78, complement 0x0587, which also shows
        // that negative bytes are masked before adding.
        assertArrayEquals(new byte[]{(byte) 0x80, 0, 5, (byte) 0x87, 0x77, 0x77, 0, 1, (byte) 0xFF, (byte) 0xFF, 3},
                bytes(new b((byte) -128).a((short) 1, (short) 30583, new byte[]{(byte) 0xFF, (byte) 0xFF, 3})));
    }

    @Test
    public void payloadsAreFreshSoRepliesCanBeMatched() {
        byte[] first = b.a(56);
        assertEquals(56, first.length);
        assertFalse(Arrays.equals(first, b.a(56)));
    }
}
