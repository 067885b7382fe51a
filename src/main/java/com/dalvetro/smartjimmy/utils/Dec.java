/*
 * Loads an asset image: reads up to 1,000,000 bytes, swaps each byte at a multiple of 5000 with
 * the byte five places later, then decodes the buffer as a Bitmap, returning null on failure.
 */
package com.dalvetro.smartjimmy.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Dec {
	
	public static Bitmap getImageFromAssets(Context context,String assets) {

		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(assets);
			byte[] temp = new byte[1000000];
			is.read(temp);
			// The last swap is at i = 995000 with 995005, which stays inside the buffer; doing the
			// same swaps twice restores the original bytes.
			for (int i = 0; i < temp.length; i += 5000) {
				byte aa;
				aa = temp[i];
				temp[i] = temp[i + 5];
				temp[i + 5] = aa;
			}

			image = BitmapFactory.decodeByteArray(temp, 0, temp.length);

			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}
	
	
}
