package com.cylaria.ALovePhone.fileExplorer;

import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Walks the entry headers of ZipEntryReader's stream. Each call reads one header and skips the
 * entry's data. archive.remaining tracks the bytes still unread.
 */
class RarEntryEnumeration implements Enumeration {
		
		final ZipEntryReader archive;
		
		RarEntryEnumeration(ZipEntryReader archive){
			this.archive = archive;
		}

		public RarEntry readNextEntry() {
			RarEntry entry = null;		
			try {
				byte buf[] = new byte[32];
				archive.remaining -= archive.input.read(buf);
				// Only a block whose byte 2 is 0x74 yields an entry. Any other block ends with
				// NoSuchElementException.
				if ((buf[2] & 0xFF) == 0x74) {
					entry = new RarEntry();
					
				    long flags = archive.readUnsigned(buf, 3, 4);
					entry.setDirectory(((flags & 0x000000E0) == 0x000000E0));
					
					long size2 = archive.readUnsigned(buf, 7, 10);
					long size = archive.readUnsigned(buf, 11, 14);

					// When flag 0x100 is set, 8 more bytes carry the high 32 bits of both sizes.
					if ((flags & 0x00000100) == 0x00000100) {
						byte buf2[] = new byte[8];
						archive.remaining -= archive.input.read(buf2);
						size2 |= archive.readUnsigned(buf2, 0, 4) << 32;
						size |= archive.readUnsigned(buf2, 5, 8) << 32;
					}
					
					//头部大小
				    long hsize = archive.readUnsigned(buf, 5, 6);
				    
				    entry.setCompressedSize(size2);
					// The size is read again from bytes 11-14, so it holds only the low 32 bits.
					entry.setSize(archive.readUnsigned(buf, 11, 14));
					
					//操作系统
					entry.setHostOS(archive.readHostOs((int) buf[15] & 0xff));
					entry.setCrc(archive.readUnsigned(buf, 16, 19));
					
					long time = archive.readUnsigned(buf, 20, 23);
					
					entry.setTime(archive.readTime(time));
					
					entry.setVersion(archive.readVersion((int) buf[24] & 0xff));
					
					entry.setMethod(archive.readMethod((int) buf[25] & 0xff));
					
					long nameSize = archive.readUnsigned(buf, 26, 27);
					byte[] names = new byte[(int) nameSize];
					archive.remaining -= archive.input.read(names);
					
					entry.setName(new String(names));

					// Skips the data plus whatever header follows the name. With hsize 50,
					// nameSize 10 and size2 1000, it skips 1008 bytes.
					archive.remaining -= archive.input.skip(size2 + (hsize - (32 + nameSize)));
				}
			} catch (IOException e) {
				// Enumeration cannot throw checked exceptions, so I/O errors surface as
				// NoSuchElementException.
				throw new NoSuchElementException(e.getMessage());
			}

			if (entry == null)
				throw new NoSuchElementException();
			
			return entry;
		}

		public boolean hasMoreElements() {
			// More than 32 bytes must remain for another fixed header read.
			return archive.remaining > 32;
		}

		public Object nextElement() {
			return readNextEntry();
		}
	}
