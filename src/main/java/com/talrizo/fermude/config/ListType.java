/*
 * Distinguishes search, normal and free modes for showing a list.
 */
package com.talrizo.fermude.config;

public enum ListType {
	Type_Search,
	Type_Normal,
	Type_Free,
}
