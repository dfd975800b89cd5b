/*
 * Turns database text into styled Spanned output. Line breaks become <br>, and start/end markers
 * become colored font tags. In search mode, matches of the static Search_Activity.searchQuery are
 * also wrapped in red bold tags.
 */
package com.talrizo.fermude.data;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.talrizo.fermude.R;
import com.talrizo.fermude.Search_Activity;
import com.talrizo.fermude.config.AppConstants;
import com.talrizo.fermude.config.TextType;

public class HtmlText {
	String text;
	String html;
    TextType type = TextType.Type_Normal;
    
	public HtmlText(String s)
	{
		text = s;
		html = "";
		// Both \n and \r\n count as breaks, e.g. "a\r\nb" becomes "a<br>b<br>", with a <br> after
		// the last line.
		for(int i = 0; i < this.text.split("\\r?\\n").length; i++)
		{
			html += this.text.split("\\r?\\n")[i] + "<br>";
		}
	}
	
	/**
	 * Wraps each literal, case-sensitive match of the search query in red bold tags, with no
	 * length check and no marker replacement.
	 */
	public static Spanned highlight(String text) {
		  String highlightedText = text.replace(Search_Activity.searchQuery, "<strong><font color=\"RED\">"
		    + Search_Activity.searchQuery + "</font></strong>");
		  return Html.fromHtml(highlightedText);
	}
	
	public void setType(TextType type)
	{
		this.type = type;
	}
	
	public void setText(String s)
	{
	}
	
	public Spanned toSpanned()
	{
		// Replace the database's start/end markers with HTML font tags
		html = html.replace("SAA", "<strong><font color=\"" + AppConstants.colorBrown + "\">");
		html = html.replace("EAA", "</font></strong>");
		html = html.replace("SAY", "<strong><font color=\"" + AppConstants.colorBrownAlt + "\">");
		html = html.replace("EAY", "</font></strong>");
		html = html.replace("SF", "<font color=\"" + AppConstants.colorRed + "\">");
		html = html.replace("EF", "</font>");
		// Queries shorter than three characters, including empty ones, leave the text
		// unhighlighted.
		if (type == TextType.Type_Search && !Search_Activity.searchQuery.equalsIgnoreCase("")
	    		&& Search_Activity.searchQuery.length() >= 3 )
		{
			html = html.replace(Search_Activity.searchQuery, "<strong><font color=\"RED\">" + Search_Activity.searchQuery + "</font></strong>");
		}
		return Html.fromHtml(html);
	}
	
	public static Spanned searchTitle(Context context)
	{
		return Html.fromHtml("<small><i>" + context.getString(R.string.textSearchTitle) + "</i></small>");
	}
}
