package com.startapp.networkTest.c.a;

import java.nio.ByteBuffer;
import java.util.Random;

/**
 * Builds ICMP echo requests: type, code 0, the Internet checksum, identifier, sequence and
 * payload, in network byte order.
 */
public class b {
    /**
     * Shared by every instance; payloads only need to differ between requests, so one seed serves
     * all.
     */
    private static final Random random = new Random();
    private final byte type;

    public b(byte icmpType) {
        this.type = icmpType;
    }

    /**
     * A fresh random payload, so that each reply can be matched to its request by its payload.
     */
    public static byte[] a(int length) {
        byte[] payload = new byte[length];
        random.nextBytes(payload);
        return payload;
    }

    public final ByteBuffer a(short seq, short id, byte[] payload) {
        ByteBuffer packet = ByteBuffer.allocate(8 + payload.length);
        // The identifier goes before the sequence on the wire, though the parameters come the
        // other way round. The checksum field is zero here, so it adds nothing to the sum.
        packet.put(type).put((byte) 0).putShort((short) 0).putShort(id).putShort(seq).put(payload);
        // one's complement of the one's complement sum of the 16-bit words, an odd byte padded
        // with zero
        int sum = 0;
        byte[] bytes = packet.array();
        for (int i = 0; i < bytes.length; i += 2) {
            // & 0xFF stops signed bytes such as 0x80 from filling the high bits with ones.
            sum += (bytes[i] & 0xFF) << 8 | (i + 1 < bytes.length ? bytes[i + 1] & 0xFF : 0);
        }
        // Folds carries back in: 0x1FA77 becomes 0xFA78, whose complement 0x0587 is the checksum.
        while ((sum >>> 16) != 0) {
            sum = (sum & 0xFFFF) + (sum >>> 16);
        }
        packet.putShort(2, (short) ~sum);
        // The absolute putShort leaves the position at the end, so flip exposes the whole packet
        // from 0.
        packet.flip();
        return packet;
    }
}
