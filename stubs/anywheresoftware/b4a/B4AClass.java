// Stand-in for the B4A runtime's B4AClass (base of the project's classes): written from this project's callers.
package anywheresoftware.b4a;

public interface B4AClass {
    /** The instance's BA (Common.CallSub* finds a class instance's subs through it). */
    BA getBA();

    /** Base of a generated class: its BA is built by the class's innerInitialize. */
    public abstract static class ImplB4AClass implements B4AClass {
        protected BA ba;

        public BA getBA() {
            return ba;
        }
    }
}
