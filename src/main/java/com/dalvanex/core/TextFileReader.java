/*
 * Reads an internal asset text file into a single string, dropping lines that start with '#' and
 * ending each kept line with a newline. On an IOException it prints the stack trace and returns
 * what it has read so far, which is an empty string if nothing was read.
 */
package com.dalvanex.core;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextFileReader {

	public static String read(String filename){
		String retval = "";
		BufferedReader br = null;
		try
		{
			FileHandle handle = Gdx.files.getFileHandle(filename, Files.FileType.Internal);
			InputStreamReader is = new InputStreamReader(handle.read());
			br = new BufferedReader(is);
			       
		    String buf = null;
		    // Lines starting with '#' are comments and are skipped
		    while ((buf = br.readLine()) != null) {
		    	if (!buf.startsWith("#")) {
		    		retval += buf + "\n";
		    	}
		    	
		    }
		}
		catch (IOException e) { 
		    e.printStackTrace();
		}
		finally
		{ 
		    try {
		    	if (br != null) {
		    		br.close(); 
		    	}
		    }
		    catch (IOException e) {
		        e.printStackTrace();
		    }
		}
		
		return retval;
	}
}
