package com.talrizo.fermude.config;

/**
 * The ordinal indexes R.array.font_name, so order must match that array.
 */
public enum FontKind {
	kurdish1,
	kurdish2,
	kurdish3,
	kurdish4,
	kurdish5,
}
