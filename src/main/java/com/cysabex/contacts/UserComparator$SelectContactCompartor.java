/*
 * Sorts a map's String keys in place by the Letter of each mapped ContactPhoneItemInfo, with '#'
 * placed after 'Z'.
 */
package com.cysabex.contacts;

import com.cysabex.util.List_HashMap;

import java.util.Collections;
import java.util.Comparator;

public class UserComparator$SelectContactCompartor implements Comparator<String> {
    

    public UserComparator$SelectContactCompartor(List_HashMap<String,ContactPhoneItemInfo> m)
    {
    	this.map = m;
    }
    
    public void sort()
    {
        // Reorders map.Keys() itself, so the map's own order changes; compare reads both letters
        // back through map.
        Collections.sort(this.map.Keys(),this);
    }
    
    List_HashMap<String,ContactPhoneItemInfo> map = null;
	
	 public  int compare(String o1, String o2)
	 {
		
		 ContactPhoneItemInfo ai1 = this.map.get(o1);
		 ContactPhoneItemInfo ai2 = this.map.get(o2);
		 
		 char ch1 = ai1.Letter;
         char ch2 = ai2.Letter;
         if (ch1 == '#') {
             ch1 = '[';
         }
         if (ch2 == '#') {
             ch2 = '[';
         }
         return ch1 - ch2;
	 }
}
