/*
 * Tests three byte-level helpers used on the IM packet path under Robolectric: ByteArrayUtil's
 * fixed-width header fields, GZipUtil's body compression and AES sealing keyed by a string. Each
 * one is checked by a round trip and one rejection case.
 */
package com.dratera.lannono.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The IM packet codec pieces: little-endian header fields, the gzip body and its AES seal, under the Android host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PacketCodecTest
{
	@Test
	public void headerFieldsAreLittleEndianAndRoundTrip()
	{
		byte[] header = new byte[14];
		ByteArrayUtil.writeShort((short) 0x0102, header, 0);
		ByteArrayUtil.writeInt(0x0A0B0C0D, header, 2);
		ByteArrayUtil.writeLong(0x1122334455667788L, header, 6);
		// The low byte comes first, which is little-endian: 0x0102 written at offset 0 puts 0x02
		// at index 0, and 0x0A0B0C0D written at offset 2 puts 0x0D at index 2.
		assertEquals(0x02, header[0]);
		assertEquals(0x0D, header[2]);
		assertEquals((short) 0x0102, ByteArrayUtil.readShort(header, 0));
		assertEquals(0x0A0B0C0D, ByteArrayUtil.readInt(header, 2));
		assertEquals(0x1122334455667788L, ByteArrayUtil.readLong(header, 6));
	}

	@Test
	public void gzipBodyRoundTripsAndRejectsGarbage()
	{
		byte[] body = "你好, IM 消息体 message body".getBytes(StandardCharsets.UTF_8);
		byte[] packed = GZipUtil.gzip(body);
		assertArrayEquals(body, GZipUtil.gunzip(packed));
		// Plain bytes that are not gzip data make gunzip return null instead of throwing.
		assertNull(GZipUtil.gunzip(body));
	}

	@Test
	public void aesRoundTripsWithTheSessionKeyOnly()
	{
		byte[] body = "{\"uid\":42}".getBytes(StandardCharsets.UTF_8);
		byte[] sealed = AES.encrypt(body, "session-key");
		// The 10-byte JSON body comes out as 16 bytes, a single padded AES block.
		assertEquals(16, sealed.length);
		assertArrayEquals(body, AES.decrypt(sealed, "session-key"));
		assertEquals("{\"uid\":42}", AES.decryptFromBase64(AES.encryptToBase64(body, "session-key"), "session-key"));
		// Decrypting with a different key yields null rather than wrong bytes.
		assertNull(AES.decrypt(sealed, "other-key"));
	}
}
