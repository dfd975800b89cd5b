package com.talrizo.fermude.config;

/**
 * The ordinal indexes R.array.font_name, so order must match that array.
 */
public enum FontKind {
	kurdish1,
	kurdish2,
	kurdish3,
	kurdish4,
	kurdish5;

	/**
	 * The kind for a stored font setting: "3" picks kurdish3, "2" picks kurdish4, and any other
	 * value picks kurdish5.
	 */
	public static FontKind forStyle(String style) {
		if (style.equalsIgnoreCase("3")) {
			return kurdish3;
		} else if (style.equalsIgnoreCase("2")) {
			return kurdish4;
		}
		return kurdish5;
	}
}
