// Stand-in for the StringFunctions library's stringfunctions class: written from this project's callers (rc4).
package adr.stringfunctions;

public class stringfunctions {
	/**
	 * Mid: the part of text that starts at the 1-based start and is at most length characters long.
	 * _vvvv5 is the name that rc4's calls give Mid in the library's compiled class, so it stays.
	 */
	public String _vvvv5(String text, int start, int length) {
		int from = Math.min(start - 1, text.length());
		return text.substring(from, Math.min(from + length, text.length()));
	}
}
