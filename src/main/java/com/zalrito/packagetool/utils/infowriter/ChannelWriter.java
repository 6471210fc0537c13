package com.zalrito.packagetool.utils.infowriter;

import com.zalrito.packagetool.utils.inforeader.ChannelReader;
import com.zalrito.packagetool.utils.inforeader.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 把渠道信息作为一项id-value写进APK Signing Block。签名块不在v2签名的摘要之内，
 * 改写块的两个size和EOCD里的中央目录偏移后签名仍然有效。
 */
public class ChannelWriter {

    public static void put(File apk, String channel) throws IOException, SignatureNotFoundException {
        put(apk, channel, null);
    }

    public static void put(File apk, String channel, Map<String, String> extraInfo)
            throws IOException, SignatureNotFoundException {
        Map<String, String> info = new LinkedHashMap<>();
        if (extraInfo != null) {
            info.putAll(extraInfo);
        }
        info.put(ChannelReader.CHANNEL_KEY, channel);
        try (RandomAccessFile f = new RandomAccessFile(apk, "rw")) {
            long[] block = ChannelReader.findBlock(f); // EOCD, 中央目录, 签名块起始
            Map<Integer, byte[]> pairs = ChannelReader.readPairs(f, block[2], block[1]);
            pairs.put(ChannelReader.CHANNEL_ID, ChannelReader.toJson(info).getBytes(StandardCharsets.UTF_8));
            long size = 8 + 16;
            for (byte[] value : pairs.values()) {
                size += 8 + 4 + value.length;
            }
            ByteBuffer buf = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
            buf.putLong(size);
            for (Map.Entry<Integer, byte[]> e : pairs.entrySet()) {
                buf.putLong(4 + e.getValue().length).putInt(e.getKey()).put(e.getValue());
            }
            buf.putLong(size).put(ChannelReader.MAGIC);
            // 中央目录和EOCD整体后移，EOCD里的中央目录偏移随之改写
            byte[] tail = new byte[(int) (f.length() - block[1])];
            f.seek(block[1]);
            f.readFully(tail);
            long cd = block[2] + buf.capacity();
            ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN).putInt((int) (block[0] - block[1]) + 16, (int) cd);
            f.seek(block[2]);
            f.write(buf.array());
            f.write(tail);
            f.setLength(f.getFilePointer());
        }
    }
}
