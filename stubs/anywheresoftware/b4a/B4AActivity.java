// Stand-in for the B4A runtime's B4AActivity (what every generated activity implements): written from this project's callers.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
