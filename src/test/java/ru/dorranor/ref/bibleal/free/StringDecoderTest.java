/*
 * Pins StringDecoder's behaviour: 1024-byte blocks are each unshuffled and XOR-masked on their
 * own, and each block loses 24 bytes, as the expected lengths show.
 */
package ru.dorranor.ref.bibleal.free;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;

public class StringDecoderTest {

	@Test
	public void decodesOneBlockOfUtf8Text() {
		// With the shipped tables the shuffle moves each block's first byte to its end
		byte[] text = "\u043c\u0438\u0440".getBytes(StandardCharsets.UTF_8);
		byte[] m = new byte[text.length+24];
		System.arraycopy(text, 0, m, 1, text.length);
		assertEquals("\u043c\u0438\u0440", new StringDecoder().decodeString(m));
	}

	@Test
	public void dropsTailAndUnshufflesEachBlockOnItsOwn() {
		byte[] m = new byte[1024+30];
		Arrays.fill(m, (byte)'.');
		m[0]='a'; m[1]='b'; m[1024]='c'; m[1025]='d';
		// Block 0 keeps 1000 bytes, with 'a' shuffled out of them; the 30-byte last block keeps 6,
		// led by 'd'.
		assertEquals("b" + ".".repeat(999) + "d" + ".".repeat(5), new StringDecoder().decodeString(m));
	}

	@Test
	public void xorsByteIWithEntryIPlusOneOfBothTables() {
		StringDecoder d = new StringDecoder();
		for(int i=0;i<1024;i++) d.shuffleIndices[i]=i;
		d.xorTableA[1]=1;
		d.xorTableC[1]=2;
		byte[] m = new byte[1024+25];
		Arrays.fill(m, (byte)'.');
		// '.' (0x2E) XOR 1 XOR 2 gives '-' at each block's offset 0; the 25-byte last block keeps
		// one byte.
		assertEquals("-" + ".".repeat(999) + "-", d.decodeString(m));
	}

	@Test(expected = NegativeArraySizeException.class)
	public void emptyInputThrows() {
		new StringDecoder().decodeString(new byte[0]);
	}
}
