/*
 * Wraps the BBXXPP instance's encrypt and decrypt calls and supplies their keys, with MD5 as the
 * digest helper. The server key is the MD5 hex of the session's UserName and Password, computed on
 * first use and kept in a static field until resetSeverCrpty clears it; until then later calls
 * keep using that key.
 */
package com.cysabex.util;

import com.cysabex.init.LoginUserSession;
import com.milenex.tcp.BBXXPP;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MyCrpty {

 	static String serverKey=null;
 	
 	static public String getServerKey(){
 		// Recomputes when the cache is null or empty, so an empty result from a failed MD5 is
 		// retried on the next call.
 		if(serverKey==null||"".equals(serverKey)) {
 			serverKey=MD5(LoginUserSession.UserName+LoginUserSession.Password);
 		}
 		return serverKey;
 	}
 	
 	static public void resetSeverCrpty(){
 		serverKey=null;
 	}
 
 	
 	static public String LocalCrptyEncrypt(String iText){
  		return BBXXPP.getInstance().CustAmuEncrypt(iText);
  	}
  	
 	/** 用私有KEY加密 */
 	static public String ServerCrptyEncrypt(String iText){
  		return BBXXPP.getInstance().CustAmuIExt(getServerKey(),iText);
  	}
 	/** 用私有KEY加密 */
 	static public String ServerCrptyEncrypt(String iText,String iKey){
  		return BBXXPP.getInstance().CustAmuIExt(iKey,iText);
  	}
   	
 	/** 用私有KEY解密 */
   	static public String  ServerCrptyDecryp(String cipherText){
  		return ServerCrptyDecryp(cipherText,getServerKey());
  	}
 	/** 用私有KEY解密 */
   	static public String  ServerCrptyDecryp(String cipherText,String iKey){
  		return BBXXPP.getInstance().CustAmuOExt(iKey,cipherText);
  	}
   	
   	
	/**
	 * Get the md5 value of the string
	 */
	static public String MD5(String s) {
		// Returned as is when MessageDigest lacks MD5 or UTF-8 is unsupported.
		String out = "";
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			return out;
		} catch (UnsupportedEncodingException ex) {
			return out;
		}
		byte[] md5 = md.digest();
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5.length; i++) {
			// Masking with 0xff turns a signed byte into 0..255, and single digits get a leading
			// zero: byte -1 becomes ff, byte 10 becomes 0a, giving 32 characters for the 16-byte
			// digest.
			int val = ((int) md5[i]) & 0xff;
			if (Integer.toHexString(val).length() == 1) {
				hexValue.append("0").append(Integer.toHexString(val));
			} else {
				hexValue.append(Integer.toHexString(val));
			}
		}
		out = hexValue.toString().toLowerCase();
		return out;
	}
	
	/** 加密Http Server 参数的关键数据 */
	static public String CrptyHttpResonseParmesItem(String iSmallKey){
			// Uses getLastUserName, whereas getServerKey reads UserName.
			return MD5(MD5(LoginUserSession.getLastUserName()+LoginUserSession.Password)+iSmallKey);
	}
	
	/** 加密Http Server 参数的关键数据 */
	static public String CrptyHttpResonseParmesItem(String iKey,String iSmallKey){
		    return MD5(MD5(iKey)+iSmallKey);
	}
}
