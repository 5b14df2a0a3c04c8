// Stand-in for the B4A runtime's List (an ArrayList behind): written from this project's callers.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	/** Initializes with the items of the given list (B4A's Initialize2(Array...)). */
	public void Initialize2(java.util.List<Object> items) {
		setObject(new ArrayList<Object>(items));
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public void AddAll(java.util.List<Object> items) {
		getObject().addAll(items);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public void Set(int index, Object item) {
		getObject().set(index, item);
	}

	public void RemoveAt(int index) {
		getObject().remove(index);
	}

	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}

	public void Clear() {
		getObject().clear();
	}

	public int getSize() {
		return getObject().size();
	}
}
