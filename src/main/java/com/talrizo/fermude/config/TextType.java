/*
 * Selects whether HtmlText highlights search query matches (Type_Search) or not.
 */
package com.talrizo.fermude.config;

public enum TextType {
	Type_Search,
	Type_Normal,
}
