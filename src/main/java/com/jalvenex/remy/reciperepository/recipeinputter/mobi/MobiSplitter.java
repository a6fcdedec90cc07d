/*
 * A command-line utility that reads a text file line by line and writes each line to its own
 * numbered file through FileUtil.writeToFile.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.mobi;

import com.jalvenex.remy.util.file.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MobiSplitter {

	public static void main(String[] args) {
		split();
	}
	public static void split(){
		
		try (BufferedReader reader = new BufferedReader(new FileReader("C:\\dev\\drs\\code\\recipeio\\src\\test\\resources\\mobi\\rf.txt"))) {
			System.out.println("Reading: "+"C:\\dev\\drs\\code\\recipeio\\src\\test\\resources\\mobi\\rf.txt");
			int i = 0;
			String line = reader.readLine();
			while(line!=null){
			// mkdir makes a mobis directory under the working directory. Each output name is that
			// directory's absolute path plus "_" and the counter, such as .../mobis_0, so the
			// files sit beside the directory.
			File output = new File("mobis");
			System.out.println("wrote: "+i+ " to "+output.getAbsolutePath());
			output.mkdir();
			FileUtil.writeToFile(output.getAbsolutePath()+"_"+i, line);
			i++;
			
			line=reader.readLine();
			}
			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		
	}
}
