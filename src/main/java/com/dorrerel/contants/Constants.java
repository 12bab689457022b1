/*
 * Holds process-wide static state shared by the SIP code: the Application, the current account
 * name, a debug flag and one Pjsua helper. getM_pjSipHelper creates the helper lazily on first
 * use, and setM_pjSipHelper can replace it.
 */
package com.dorrerel.contants;

import android.app.Application;

import com.calmevik.dorrerel.sua.Pjsua;

public class Constants {

	public static final int PjlogLevel = 0;

	public static Pjsua m_pjSipHelper = null;
	/**
	 * Set by DorrerelInterface.getToken to the username passed at init.
	 */
	public static String account = "";
	public static boolean openPjFileDebug = false;

	public static Application application;

	public static Application getApplication() {
		return application;
	}

	public static Pjsua getM_pjSipHelper() {
		// DorrerelInterface.init makes the same null check, so only one Pjsua is created whichever
		// path runs first.
		if (null == m_pjSipHelper) {
			m_pjSipHelper = new Pjsua();
		}
		return m_pjSipHelper;
	}

	public static void setApplication(Application application) {
		Constants.application = application;
	}

	public static void setM_pjSipHelper(Pjsua m_pjSipHelper) {
		Constants.m_pjSipHelper = m_pjSipHelper;
	}
}
