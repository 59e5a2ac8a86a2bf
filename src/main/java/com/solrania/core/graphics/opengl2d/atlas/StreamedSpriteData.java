/*
 * Parses a binary sprite sheet description into 16-byte corner blocks plus per-frame sizes held as
 * fractions of the sheet. The constructor reads a header of four big-endian shorts (width, height,
 * border, frame count). It then reads five-short records (1-based frame number, x, y, w, h) until
 * the stream ends. The getters and copyVertices look frames up by the same 1-based id.
 */
package com.solrania.core.graphics.opengl2d.atlas;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * StreamedSpriteData encapsulates a data file
 *  containing sprite frame vertex information.
 */
public final class StreamedSpriteData extends SpriteData {
	
	/**
	 * Frame sizes stored as fractions where 32768 equals the full sheet dimension, indexed by
	 * frame id minus one.
	 */
	private float frameWidths[];
	private float frameHeights[];
	private float aspectRatios[];
	private int width;
	private int height;
	private int border;
	
	
	/**
	 * Load data file asset as InputStream
	 * 
	 * @param stream InputStream of the data file
	 */
	public StreamedSpriteData (InputStream stream) {
		try {
			DataInputStream dis = new DataInputStream(stream);
			width = dis.readShort();
			height = dis.readShort();
			border = dis.readShort();
			short fc = dis.readShort();
			
			// Each frame takes 16 bytes: four corners of two little-endian shorts each. Frames the
			// file never lists stay all zero.
			vertices = new byte[fc << 4];
			aspectRatios = new float[fc];
			frameWidths = new float[fc];
			frameHeights = new float[fc];
			
			try {
				short frame, x0, y0, w, h, x1, y1;
				// The loop ends only through EOFException, so a record cut short at the end is
				// dropped silently. A frame number outside 1..fc throws
				// ArrayIndexOutOfBoundsException out of the constructor.
				while (true) {
					frame = (short)(dis.readShort() - 1);
					x0 = dis.readShort();
					y0 = dis.readShort();
					w = dis.readShort();
					h = dis.readShort();
					
					// The sum wraps if it overflows a short.
					x1 = (short)(x0 + w);
					y1 = (short)(y0 + h);
					
					byte x0a = (byte)(x0 & 0xff);
					byte x0b = (byte)((x0 >> 8) & 0xff);
					byte x1a = (byte)(x1 & 0xff);
					byte x1b = (byte)((x1 >> 8) & 0xff);
					
					byte y0a = (byte)(y0 & 0xff);
					byte y0b = (byte)((y0 >> 8) & 0xff);
					byte y1a = (byte)(y1 & 0xff);
					byte y1b = (byte)((y1 >> 8) & 0xff);

					int o = frame << 4;
					
					// Corners are written in the order (x0,y0), (x1,y0), (x0,y1), (x1,y1).
					vertices[o+0x0]	= x0a;
					vertices[o+0x1]	= x0b;
					vertices[o+0x2]	= y0a;
					vertices[o+0x3]	= y0b;
					vertices[o+0x4]	= x1a; 				// x1
					vertices[o+0x5]	= x1b;
					vertices[o+0x6]	= y0a;
					vertices[o+0x7]	= y0b;
					vertices[o+0x8]	= x0a; 				// x0
					vertices[o+0x9]	= x0b;
					vertices[o+0xA]	= y1a;				// y1
					vertices[o+0xB]	= y1b;
					vertices[o+0xC]	= x1a; 				// x1
					vertices[o+0xD]	= x1b;
					vertices[o+0xE]	= y1a;				// y1
					vertices[o+0xF]	= y1b;
					
					
					// Multiplying by 1/32768 stores the size as a fraction, and getFrameWidth
					// scales it back by width. For example, w = 16384 on a 512-wide sheet is
					// stored as 0.5 and later returned as 256.
					frameWidths[frame] = (float)w * 3.0517578125E-5f;
					frameHeights[frame] = (float)h * 3.0517578125E-5f;
					aspectRatios[frame] = (frameHeights[frame] / frameWidths[frame]);
				}
			}
			catch (EOFException eof) {
				// The stream is closed here on the normal path.
				dis.close();
			}
		}
		catch (IOException e) {
			// On any other IOException the stream is closed and the failure is passed on.
			e.printStackTrace();
			try {
				stream.close();
			}
			catch (IOException closeError) {
				closeError.printStackTrace();
			}
			throw new RuntimeException("Could not read sprite data", e);
		}
		
	}
	
	@Override
	public final float getFrameWidth(int id) {
		// Frame ids are 1-based, so id 1 reads slot 0.
		return width * frameWidths[id - 1];
	}
	
	@Override
	public final float getFrameHeight(int id) {
		return height * frameHeights[id - 1];
	}
	
	@Override
	public final int getWidth() {
		return width;
	}
	
	@Override
	public final int getHeight() {
		return height;
	}
	
	@Override
	public final void copyVertices(int frameId, byte[] out) {
		// out needs at least 16 bytes. frameId 1 copies bytes 0..15, and frameId 2 copies bytes
		// 16..31.
		int i = (frameId - 1) << 4;
		out[0x0] = vertices[i+0x0];
		out[0x1] = vertices[i+0x1];
		out[0x2] = vertices[i+0x2];
		out[0x3] = vertices[i+0x3];
		out[0x4] = vertices[i+0x4];
		out[0x5] = vertices[i+0x5];
		out[0x6] = vertices[i+0x6];
		out[0x7] = vertices[i+0x7];
		out[0x8] = vertices[i+0x8];
		out[0x9] = vertices[i+0x9];
		out[0xA] = vertices[i+0xA];
		out[0xB] = vertices[i+0xB];
		out[0xC] = vertices[i+0xC];
		out[0xD] = vertices[i+0xD];
		out[0xE] = vertices[i+0xE];
		out[0xF] = vertices[i+0xF];
	}
	
}
