/*
 * Converts between bytes and Base64 text using the alphabet A-Z, a-z, 0-9, '+' and '/'. A static
 * block builds that alphabet and a 128-entry reverse table once, and both methods only read them.
 * decodeInPlace packs four 6-bit values into a 24-bit group and writes the resulting bytes back
 * into the same StringBuffer as chars, then truncates it. encodeToStream does the reverse, writing
 * four characters per three bytes to a FileOutputStream with optional line breaks and '=' padding.
 */
package com.cylaria.ALovePhone.backuper.xml;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base64编码/解码工具
 */

public class Base64Util {

    /**
     * 解码表格
     */
    private static byte[] decodeTable;
    /**
     * 字母表
     */
    private static char[] alphabet;

    static {
        int i;
        alphabet = new char[64];

        // 初始化字母表
        char base = 'A';
        int index = 0;
        // Letters fill indices 0-25 and 26-51, digits 52-61, and '+' and '/' take 62 and 63, so
        // alphabet[v] is the character for the 6-bit value v.
        for (i = base; i <= base + 25; i++) {
            alphabet[index++] = (char) i;
        }
        base = 'a';
        for (i = base; i <= base + 25; i++) {
            alphabet[index++] = (char) i;
        }
        base = '0';
        for (i = base; i <= base + 9; i++) {
            alphabet[index++] = (char) i;
        }
        alphabet[index++] = '+';
        alphabet[index++] = '/';

        // 初始化解码表格
        decodeTable = new byte[128];
        for (i = 0; i < decodeTable.length; i++) {
            // Each entry starts as 0xff, which reads back as -1 in a signed byte; decodeInPlace
            // treats any negative entry as a character outside the alphabet.
            decodeTable[i] = (byte) 0xff;
        }
        for (i = 0; i < 64; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }

    }

    /**
     * 就地解码Base64内容, 解码后的字节逐个写回缓冲区
     *
     * @return 解码后的长度
     */
    public static int decodeInPlace(StringBuffer s) {
        char c;
        int i;
        int index = 0;
        int length = s.length();

        // 已累计的位数
        int bitCount = 0;
        // 解码计算器
        int decodeCounter = 0;
        int padSize = 0;

        for (i = 0; i < length; i++) {
            c = s.charAt(i);
            switch (c) {
                // 空白字符, 跳过
                case '\t':
                case '\n':
                case '\r':
                case ' ':
                    break;
                // 填补字符, 按'A'处理
                case '=':
                    padSize++;
                    c = 'A';
                default:
                    // Characters above 127 would index past the 128-entry table, so they are
                    // dropped like any other unknown character.
                    if (c > '\177') {
                        break;
                    }
                    byte b = decodeTable[c];
                    if (b < 0) {
                        break;
                    }
                    // 把6位放入24位字符串尾部
                    decodeCounter = (decodeCounter << 6) | b;
                    bitCount += 6;
                    if (bitCount != 24) {
                        break;
                    }
                    // 累计了24位, 去掉填补部分后转换为字节.
                    bitCount -= padSize * 8;

                    while (bitCount > 0) {
                        // 截取前8位
                        s.setCharAt(index, (char) ((decodeCounter >>> 16) & 0xFF));
                        decodeCounter = decodeCounter << 8; // 丢弃已处理的字节
                        bitCount -= 8;
                        index++; // 增加计数.
                    }

                    decodeCounter = 0;
                    padSize = 0;
                    break;
            }
        }
        s.setLength(index);
        return index;
    }

    /**
     * 把字节数组编码为Base64写入输出流
     *
     * @param lineLength 每输出lineLength个字符写入一次newline
     */
    public static void encodeToStream(FileOutputStream outputStream, byte[] buf, int lineLength, String newline)
            throws IOException {
        // lineLength must not be zero because of the modulo below. A newline follows every lineLength Base64
        // characters; '=' padding is not counted. An empty buf writes nothing.
        int encIndex = 0; // 索引
        int dataIndex;
        int i = 0;

        // 待编码的位
        int encodeBytes = 0;
        // 计数器
        int encodeCounter = 0;

        // 处理前3*n个字节
        for (i = 0; i < buf.length; i++) {
            dataIndex = buf[i];
            // Masking with 0xff undoes sign extension, so a negative byte adds its unsigned value
            // to the group.
            encodeBytes = (encodeBytes << 8) | (0xff & dataIndex);
            encodeCounter += 8;

            if (encodeCounter == 24) {
                for (int j = 0; j < 4; j++) {
                    // 得到前6位
                    dataIndex = (byte) ((encodeBytes >>> 18) & 0x3f);
                    outputStream.write(alphabet[dataIndex]);
                    encodeBytes = encodeBytes << 6;
                    encIndex++;
                    if ((encIndex % lineLength) == 0) {
                        outputStream.write(newline.getBytes());
                    }
                }

                encodeCounter = 0;
                encodeBytes = 0;
            }
        }

        // 处理余下字节
        int padSize = (3 - (encodeCounter / 8)) % 3;
        // Example: bytes 'M','a' leave 0x4D61 with 16 bits; shifting by 8 gives 0x4D6100, and the
        // loop emits 'T', 'W', 'E' as the count goes 16, 10, 4, -2, followed by one '='.
        encodeBytes = encodeBytes << (24 - encodeCounter);

        while (encodeCounter > 0) {
            // 处理前6位
            dataIndex = (encodeBytes >>> 18) & 0x3f;
            outputStream.write(alphabet[dataIndex]);
            encodeBytes = encodeBytes << 6;
            encodeCounter -= 6;

            encIndex++;
            if ((encIndex % lineLength) == 0) {
                outputStream.write(newline.getBytes());
            }
        }
        // 加入填补值
        while (padSize-- > 0) {
            outputStream.write('=');
        }
    }
}
