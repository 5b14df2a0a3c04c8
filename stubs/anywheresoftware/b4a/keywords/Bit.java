// Stand-in for the B4A runtime's keywords.Bit (bitwise operations): written from this project's callers.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int Or(int a, int b) {
        return a | b;
    }

    public static int Xor(int a, int b) {
        return a ^ b;
    }

    public static String ToHexString(int n) {
        return Integer.toHexString(n);
    }
}
