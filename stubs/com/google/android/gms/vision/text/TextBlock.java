// Stand-in for Google Play services Mobile Vision's TextBlock (a block of recognized lines; here also its lines and words): written from this project's callers (zalneMex).
package com.google.android.gms.vision.text;

import java.util.List;

public class TextBlock implements Text {
	private final String value;
	private final List<Text> components;

	TextBlock(String value, List<Text> components) {
		this.value = value;
		this.components = components;
	}

	public String getValue() {
		return value;
	}

	public List<? extends Text> getComponents() {
		return components;
	}
}
