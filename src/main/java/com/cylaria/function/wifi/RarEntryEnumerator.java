/*
 * Walks the file headers of a RAR archive one at a time and turns each into a RarEntry. Each call
 * reads a 32-byte fixed header from the archive's input, then the name. It then skips the rest of
 * the header and the packed data, which leaves the stream at the next header. Every byte read or
 * skipped is subtracted from the archive's remaining count, and hasMoreElements uses that count to
 * stop.
 */
package com.cylaria.function.wifi;

import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

class RarEntryEnumerator implements Enumeration {

	final RarArchive archive;

	RarEntryEnumerator(RarArchive archive) {
		this.archive = archive;
	}

	public RarEntry nextEntry() {
		boolean directory = false;
		RarEntry entry = null;
		byte[] header = new byte[32];
		try {
			archive.remaining -= this.archive.input.read(header);
			// A block of any other type yields no entry, so the call ends in
			// NoSuchElementException after using up its 32 bytes.
			if ((header[2] & 0xff) == 0x74) { /* begin FILE_HEAD */
				entry = new RarEntry();
				long flags = this.archive.bytesToLong(header, 3, 4);
				directory = (flags & 0xe0L) == 0xe0L;
				entry.setDirectory(directory);
				long packedSize = this.archive.bytesToLong(header, 7, 10);
				long unpackedSize = this.archive.bytesToLong(header, 11, 14);
				if ((flags & 0x100L) == 0x100L) { /* high 32 bits of the sizes follow */
					byte[] highSizes = new byte[8];
					archive.remaining -= archive.input.read(highSizes);
					packedSize = packedSize | (this.archive.bytesToLong(highSizes, 0, 4) << 32);
					unpackedSize = unpackedSize | (this.archive.bytesToLong(highSizes, 4, 7) << 32);
				}
				long headerSize = this.archive.bytesToLong(header, 5, 6); // whole fileheader size
				entry.setCompressedSize(packedSize);
				entry.setSize(unpackedSize);
				entry.setHostOs(this.archive.hostOsName(header[15] & 0xff));
				entry.setCrc(this.archive.bytesToLong(header, 16, 19));
				entry.setTime(this.archive.toDate(this.archive.bytesToLong(header, 20, 23)));
				entry.setVersion(this.archive.versionName(header[24] & 0xff));
				entry.setMethod(this.archive.methodName(header[25] & 0xff));
				long fileNameSize = this.archive.bytesToLong(header, 26, 27);
				if (fileNameSize < 0 || fileNameSize > archive.remaining
						|| fileNameSize > Integer.MAX_VALUE) {
					throw new NoSuchElementException();
				}
				// Skips whatever header bytes lie beyond those already read and the name, plus
				// packedSize bytes of entry data, to reach the next header.
				long skipSize = packedSize + (headerSize - (fileNameSize + 32L
						+ ((flags & 0x100L) == 0x100L ? 8L : 0L)));
				if (packedSize < 0 || headerSize < fileNameSize + 32L || skipSize < 0) {
					throw new NoSuchElementException();
				}
				byte[] filename = new byte[(int) fileNameSize];
				archive.remaining -= archive.input.read(filename);
				entry.setName(new String(filename));
				archive.remaining -= archive.input.skip(skipSize);
			} /* end FILE_HEAD */
		} catch (IOException e) {
			// I/O failures come out as NoSuchElementException, so callers see one exception type
			// for every failure.
			throw new NoSuchElementException(e.getMessage());
		}
		if (entry == null) {
			throw new NoSuchElementException();
		}
		return entry;
	}

	@Override
	public boolean hasMoreElements() {
		// Needs more than one full 32-byte header still unread; exactly 32 bytes left already
		// counts as done.
		return archive.remaining > 32;
	}

	@Override
	public Object nextElement() {
		return nextEntry();
	}
}
