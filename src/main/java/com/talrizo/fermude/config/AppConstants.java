/*
 * Shared string constants for the app: preference keys, SQL query prefixes, table and column
 * names, HTML color values and default settings. The color values feed the font tags HtmlText
 * builds from its text markers.
 */
package com.talrizo.fermude.config;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns brings in its _ID and _COUNT constants; columnId repeats the _ID value
 * as a plain field.
 */
public class AppConstants implements BaseColumns {
	////////////////////////////////////
	////////// Keys /////////
	////////////////////////////////////
	public static String sizeKey = "size";
	public static String fontKey = "font";
	public static String isEnabledKey = "isEnabled";
	public static String databaseVersionKey= "databaseVersion_";
	public static String cssStyleKey = "cssStyle";
	
	////////////////////////////////
	////////// Queries //////////
	////////////////////////////////
	public static String queryAll = "SELECT * FROM ";
	/**
	 * Each query prefix ends with a space so a table name can be appended directly, e.g.
	 * queryTitles + tableAllTitle gives SELECT Title FROM AllTitle.
	 */
	public static String queryTitles = "SELECT Title FROM ";
	public static String queryIds = "SELECT _id FROM ";
	public static String queryFermudeIds = "SELECT _id,Sarder_Fermude FROM ";
	public static String queryBodyAuthor = "SELECT Nawarok_Fermude,Nwser FROM ";
	
	//////////////////////////////////
	////////// Table Names /////////
	/////////////////////////////////
	public static String tablePartsName = "TPartsName";
	public static String tableAllTitle = "AllTitle";
	public static String tableFavorites = "tFav";
	public static String columnTableName = "Table_Name";
	public static String columnIndTut = "IndTut";
	
	/////////////////////////////////////////////////////////
	////////// Table Columns /////////
	////////////////////////////////////////////////////////
	public static String columnSarder = "Sarder_Fermude";
	public static String columnTitle = "title";
	public static String columnId = "_id";
	public static String columnTableId = "tableId";
	public static String columnSearched = "searched";
	public static String columnFavorites = "favorites";
	public static String columnAnswer = "answer";
	public static String columnAnser = "anser";
	
	//////////////////////////////////////////////////////////////////////////
	////////// Colors for HTML <font color="COLOR"></font> tags ///////////////
	//////////////////////////////////////////////////////////////////////////
	public static String colorRed = "#FC1D1D";
	public static String colorBrown = "#A52A2A";
	/**
	 * Same value as colorBrown, so the SAA and SAY markers in HtmlText render in the same color.
	 */
	public static String colorBrownAlt = "#A52A2A";

	////////////////////////////////////
	////////// Static Values /////////
	//////////////////////////////////
	public static String defaultSize = "15";
	/**
	 * FontKind.forStyle maps "1" to its default branch, so this default selects kurdish5.
	 */
	public static String fontStyle= "1";
	
	///////////////////////////////////
	////////// Other Names /////////
	/////////////////////////////////
	public static String columnTbId = "tbID";
	public static String fermudaName = "Fermuda";
	
}
