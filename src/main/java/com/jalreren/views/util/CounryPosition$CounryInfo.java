/*
 * Holder for one parsed country entry: its name, number and index letter, plus the CounryPosition
 * that created it.
 */
package com.jalreren.views.util;

public class CounryPosition$CounryInfo
{
	final CounryPosition position;

      public CounryPosition$CounryInfo(CounryPosition position)
	  {
	    this.position = position;
	    this.m_name = null;
	    this.m_number = null;
	    this.m_letter = null;
	  }
    
	public void SetName( String name)
	{
	}
	public String m_name=null;
	public String m_number=null;
	public String m_letter=null;
}
