/*
 * Groups the enums used by the dialogs (pick results, button sets, icons, tip kinds) and keeps one
 * boolean flag per tip kind in the private SharedPreferences file "_new". DialogPick.valueOfObject
 * converts any object to a pick by its string form.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdario.control.init.ApplicationBase;

public class CustomzieHelp {

	private static SharedPreferences preferences;
	
	public static enum DialogPick{
		ok,cancel,retry,set;
		/**
		 * Matches by toString and is case-sensitive: "ok" gives ok, "OK" gives null, and null
		 * input or any failure from valueOf also gives null.
		 */
		public static DialogPick valueOfObject(Object value){
			if(value==null)return null;
			try{
				return valueOf(value.toString());
			}catch(Exception e){
				return null;
			}
		}
	}
	
	public static enum DialogType{
		ok,
		cancel,
		ok_cancel,
		ok_cancel_retry,
		None
	}
	
	public static enum DialogsIco{
		Error,
		General,
		Warning,
		LoadIng,
		Logo,
		None,
		BigLoadIng
	} 
	
	public static enum AppNewTipType{
		NONE,
		Set_Tab_More,
		Set_Tab_Contact,
		Set_Tab_Call,
		Setting_More_Skill,
		Setting_More_KeyBoard,
		Setting_More_CallSet,
		Setting_More_Shared,
		Setting_More_Default_Set,
		Setting_More_Match_Set,
		Setting_More_About,
		Setting_More_Video
	}
	
	public static void setTipShown(AppNewTipType type,boolean shown){
		// Preferences file "_new" in private mode is opened once and cached for both methods.
		// Keys are the enum names, so renaming a constant loses its stored flag.
		if(preferences==null){
			preferences=ApplicationBase.instance.getSharedPreferences("_new", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(type.name(), shown);
		// commit writes the change to storage synchronously before returning.
		editor.commit();
	}
	
	public static boolean isTipShown(AppNewTipType type){
		// ApplicationBase.instance must already be set when either method first runs.
		if(preferences==null){
			preferences=ApplicationBase.instance.getSharedPreferences("_new", Context.MODE_PRIVATE);
		}
		// Tip kinds that were never stored read as false.
		return preferences.getBoolean(type.name(), false);
	}
	
}
