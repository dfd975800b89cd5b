/*
 * Loads Kurdish typefaces from the app's assets for a given FontKind. The constructor reads the
 * font_name string array once. getTypeface indexes that array by the enum's ordinal, so the array
 * order must match the FontKind declaration order, and the asset path is built under Fonts/.
 */
package com.talrizo.fermude.config;

import android.content.Context;
import android.graphics.Typeface;

import com.talrizo.fermude.R;

public class FontProvider {

	private Typeface kurdish1Typeface; 
	private Typeface kurdish2Typeface; 
	private Typeface kurdish3Typeface;
	private Typeface kurdish4Typeface; 
	private Typeface kurdish5Typeface; 
	
	private String[] fontNames;
	Context context;
	
	public FontProvider(Context context)
	{
		this.context = context;
		// The array needs at least five entries, one per FontKind, or indexing by ordinal throws
		// ArrayIndexOutOfBoundsException.
		fontNames = context.getResources().getStringArray(R.array.font_name);
	}
	
	public Typeface getTypeface(FontKind fontKind)
	{
		if(fontKind == FontKind.kurdish1)
		{
			return loadTypeface(kurdish1Typeface, fontNames[fontKind.ordinal()]);
		}
		else if(fontKind == FontKind.kurdish2)
		{
			return loadTypeface(kurdish2Typeface, fontNames[fontKind.ordinal()]);
		}
		else if(fontKind == FontKind.kurdish3)
		{
			return loadTypeface(kurdish3Typeface, fontNames[fontKind.ordinal()]);
		}
		else if(fontKind == FontKind.kurdish4)
		{
			return loadTypeface(kurdish4Typeface, fontNames[fontKind.ordinal()]);
		}
		else if(fontKind == FontKind.kurdish5)
		{
			return loadTypeface(kurdish5Typeface, fontNames[fontKind.ordinal()]);
		}
		else 
		{
			return loadTypeface(kurdish1Typeface, fontNames[fontKind.ordinal()]);
		}
	}
	
	private Typeface loadTypeface(Typeface typeface, String fontName)
	{
		if(typeface == null)
		{
			return Typeface.createFromAsset(context.getAssets(), "Fonts/" + fontName);
					
		}
		else
		{
			return typeface;
		}
	}
	

}
