package ru.dorranor.ref.bibleal.free;

import java.io.UnsupportedEncodingException;

public class StringDecoder {
	
	// Outer XOR key, 1024 bytes (placeholder values)
	byte[] xorTableA = new byte[1024];


	// Block shuffle permutation of 0..1023 (placeholder values)
	int[] shuffleIndices = new int[1024];
	
	// Inner XOR key, 1024 bytes (placeholder values)
	byte[] xorTableC = new byte[1024];


	/**
	 * Decodes in place, so the caller's array changes. Each block must hold at least 24 bytes;
	 * empty input gives a negative result length.
	 */
	public String decodeString(byte[] m){
		int L = m.length;
		int wa, x, y, z;
		int[] S = new int[1024];
		byte xa, xb;

		// Undo the inner XOR layer
		for(x=1;x<=L;x++){
			// Key index is x mod 1024 with x from 1, so byte 0 uses entry 1 and byte 1023 uses
			// entry 0.
			wa = x;
			while(wa>=1024) wa -= 1024;
			xa = xorTableC[wa];
			m[x-1] = (byte)(m[x-1]^xa);
		}

		// Undo the shuffle inside each 1024-byte block
		y=0;
		for(x=0;x<L;x+=1024)
		{
			z = L-x;
			if(z>1024) z=1024;
			y=0;
			// Only permutation entries below the block length are kept, so a short last block
			// swaps within itself.
			for(wa=0;wa<=1023;wa++) {
				if(shuffleIndices[wa]<  z){
					S[y] = shuffleIndices[wa];
					y++;
				}
			}
			
			z--;
			while(z>=0){
				xa = m[z+x];
				m[z+x] = m[S[z]+x];
				m[S[z]+x] = xa;
				z--;
			}
		}

		// Undo the outer XOR layer
		for(x=1;x<=L;x++){
			wa = x;
			while(wa>=1024) wa -= 1024;
			xb = xorTableA[wa];
			m[x-1] = (byte)(m[x-1]^xb);
		}

		// Drop the last 24 bytes of every block
		byte[] result = new byte[L - (24+ (24*((L-1)/1024)))];
		y=0;
		for(x=0;x<L;x++){
			z = x/1024*1024;
			wa = L-z;
			if(wa>1024) wa=1024;
			if(x<z+wa-24){
				result[y]=m[x];
				y++;
			}
		}
		String string = "error while decoding";
		try {
			string = new String(result, "UTF-8");
		   } catch (UnsupportedEncodingException e) {
		     }
		return string;
	}

}
