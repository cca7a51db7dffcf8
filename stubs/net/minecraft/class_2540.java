// Stand-in for Minecraft's PacketByteBuf: a growing byte array in place of netty's ByteBuf, with
// Minecraft's wire formats (VarInt and VarLong, strings as UTF-8 after their VarInt length).
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public class_2540 writeByte(int value) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, writerIndex * 2);
        bytes[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readableBytes() < 1) throw new IndexOutOfBoundsException();
        return bytes[readerIndex++];
    }

    public class_2540 writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public class_2540 method_10791(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte((int) value);
    }

    public long method_10792() {
        long value = 0;
        for (int shift = 0; shift < 70; shift += 7) {
            byte b = readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new RuntimeException("VarLong too big");
    }

    public class_2540 method_10804(int value) {
        return method_10791(value & 0xFFFFFFFFL);
    }

    /**
     * Reads up to ten bytes and truncates to int, whereas Minecraft's readVarInt throws after five
     * bytes.
     */
    public int method_10816() {
        return (int) method_10792();
    }

    public class_2540 method_10814(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        method_10804(utf8.length);
        for (byte b : utf8) writeByte(b);
        return this;
    }

    /**
     * Checks the length only against readable bytes; Minecraft's readString also enforces a
     * maximum length.
     */
    public String method_19772() {
        int length = method_10816();
        if (length > readableBytes()) throw new IndexOutOfBoundsException();
        String value = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return value;
    }
}
