// Stand-in for Google Play services Mobile Vision's Text (a recognized block, line or word): written from this project's callers (zalneMex).
package com.google.android.gms.vision.text;

import java.util.List;

public interface Text {
	/** The recognized text. */
	String getValue();

	/** The parts: the lines of a block, the words of a line, none for a word. */
	List<? extends Text> getComponents();
}
