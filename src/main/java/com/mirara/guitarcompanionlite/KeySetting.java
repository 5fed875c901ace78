/*
 * Works out the pitch classes of a scale or interval from a root key by walking a semitone step
 * list from GuitarConstants, then tests notes against that result and formats it as text. The
 * two-argument and three-argument constructors and getMajorScale set scale and fill notesInScale;
 * setKey and setScale only store values, so findNotesInScale must run after them before
 * isValidNote or the string methods reflect the change.
 */
package com.mirara.guitarcompanionlite;

public class KeySetting {
	private int key;
	private int[] scale;
	/**
	 * Filled only by findNotesInScale; holds pitch classes 0 to 11 as long as key is in that
	 * range.
	 */
	private int[] notesInScale;
	/**
	 * Also indexes the name array passed to the string methods, whether it came from a scale or an
	 * interval.
	 */
	private int scale_index;
	
	//initialize tuning with key and scale
	public KeySetting(int key, int scale_index)
	{
		this.key = key;
		this.scale_index = scale_index;
		this.scale = GuitarConstants.formulas[scale_index];
		findNotesInScale();
	}
	
	//initialize key and interval
	public KeySetting(int key, int interval_index, int blank)
	{
		this.key = key;
		this.scale_index = interval_index;
		// blank is never read; it only gives this constructor a signature distinct from the scale
		// one. A row such as {MAJOR_3RD, MINOR_6TH} with key C = 3 yields notes 3 and 7.
		this.scale = GuitarConstants.interval_formulas[scale_index];
		findNotesInScale();
	}
	
	/**
	 * Leaves scale and notesInScale null, so setScale or getMajorScale must come before
	 * findNotesInScale, isValidNote or the string methods.
	 */
	public KeySetting(int key)
	{
		this.key = key;
	}
	
	public int[] getMajorScale()
	{
		this.scale_index = GuitarConstants.major;
		this.scale = GuitarConstants.formulas[scale_index];
		findNotesInScale();
		return notesInScale;
	}
	
	public void setKey(int key)
	{
		this.key = key;
	}
	
	public void setScale(int[] scale)
	{
		// Does not update scale_index or notesInScale, so the string methods keep the previous
		// label and notes until findNotesInScale runs.
		this.scale = scale;
	}
	
	public void findNotesInScale()
	{
		notesInScale = new int[this.scale.length];
		notesInScale[0] = key;
		
		//compute the rest of the scale
		for(int i = 1; i < scale.length; ++i)
		{
			// Each note is the previous note plus the previous step, reduced by OCTAVE; the final
			// step is never added, so there are as many notes as steps. From A = 0 with the major
			// steps this gives 0, 2, 4, 5, 7, 9, 11.
			notesInScale[i] = (notesInScale[i-1] + scale[i - 1]) % GuitarConstants.OCTAVE;
		}
	}
	
	//check to see if the given note is within the scale
	public boolean isValidNote(int note)
	{
		boolean rv = false;
		// The loop keeps scanning after a match, so the result depends only on whether some entry
		// equals note.
		for(int i = 0; i < notesInScale.length; ++i)
		{
			if(note == notesInScale[i])
			{
				rv = true;
			}
		}
		
		return rv;
	}
	
	public String toString(String[] allKeysString, String[] allScalesString)
	{
		// Lists every note followed by " - " and then repeats the key to close the scale, e.g.
		// ending "... - G_S - A" for A major with matching names.
		String tuningString = allKeysString[this.key] + " " + allScalesString[this.scale_index];
		tuningString += ":\n";
		int i;
		for(i = 0; i < notesInScale.length; ++i)
		{
			tuningString += allKeysString[notesInScale[i]];
			tuningString += " - ";
		}
		
		tuningString += allKeysString[this.key]; 
		return tuningString;
	}
	
	public String toIntervalString(String[] allKeysString, String[] allScalesString)
	{
		String tuningString = allKeysString[this.key] + " " + allScalesString[this.scale_index] + " Interval";
		tuningString += ":\n";
		int i;
		// Stops one short so the last note is appended after the loop without a trailing
		// separator; a one-entry row such as {OCTAVE} skips the loop and prints only the key.
		for(i = 0; i < notesInScale.length - 1; ++i)
		{
			tuningString += allKeysString[notesInScale[i]];
			tuningString += " - ";
		}
		
		tuningString +=  allKeysString[notesInScale[i]];
		return tuningString;
		
		
	}
}
