// Stand-in for Andrew Graham's ByteConverter library: written from this project's callers.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
	/** Two upper-case hex digits per byte. */
	public String HexFromBytes(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) sb.append(String.format("%02X", b & 0xff));
		return sb.toString();
	}
}
