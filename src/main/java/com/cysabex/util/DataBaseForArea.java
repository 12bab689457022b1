/*
 * Looks up the region and carrier for a phone number in a binary lookup file, which init copies
 * from the app assets into the app files directory on first use. The file holds three sorted
 * fixed-width tables (phone-prefix records, area records, area-code records), then a directory of
 * each table's record count, then a trailing 4-byte version. Each file lookup opens the file,
 * reads the directory, derives each table's byte offset from the counts and binary-searches it.
 * QueryPhoneArea strips a leading 86-style prefix and sends the number to landline or mobile
 * lookup. When that fails it tries a country-code match from a string-array resource. Results are
 * PhoneAreaCallback objects that start with placeholder values and phoneNumber "-1", and "-1"
 * marks a failed lookup.
 */
package com.cysabex.util;

import com.cysabex.init.AppSetting;

import com.jalreren.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DataBaseForArea {

	/**
	 * Name of both the bundled asset and the copied file in the app files directory.
	 */
	public static String LocationAreaDbName="tempstring";
	
	/**
	 * Marker for a record that was not found or not read; callers compare record ids against it.
	 */
	static short invalidId=-1;
	/**
	 * Number of directory entries at the end of the file: the phone table, the area table and the
	 * area-code table, in that order.
	 */
	static int blockCount=3;
	/**
	 * Character removed from every decoded text field by removeSeparator.
	 */
	private static String separator="@";
	
	/**
	 * Cache of dialing-prefix keys to country text, filled lazily by getCounryList.
	 */
	static HashMap<String, String> countryMap = new HashMap<String, String>();
	
	/**
	 * Returns true at once if the file already exists; otherwise copies the asset, so an existing
	 * file is never replaced from the asset.
	 */
	public static boolean init(){
		File dbFile=new File(AppSetting.ThisApplication.getFilesDir().toString()+"/"+LocationAreaDbName);
		if(dbFile.exists()&&dbFile.isFile()){
			return true;
		}else{
			InputStream dbAsset=null;
			try {
				dbAsset= AppSetting.ThisApplication.getAssets().open(LocationAreaDbName);
				// On a failed copy, copyAssetToFile deletes the partial file, so a later init call
				// retries instead of finding a truncated file.
				return copyAssetToFile(AppSetting.ThisApplication.getFilesDir().toString()+"/"+LocationAreaDbName, dbAsset);
			} catch (IOException e) {
				return false;
			}
			
		}
	}
	
	/**
	 * Returns false for a null stream without touching the disk; otherwise true only if every
	 * chunk was written and flushed.
	 */
	private static boolean copyAssetToFile(final String fileName, InputStream input) {
		boolean result = false;
		if (input != null) {
			FileOutputStream output = null;
			try {
				byte[] temp = new byte[8192];
				output = new FileOutputStream(fileName);
				// read returns -1 at end of stream, which ends the loop; a zero-length read would
				// end it as well.
				for (int index = input.read(temp, 0, temp.length); index > 0; index = input.read(temp, 0, temp.length)) {
					output.write(temp, 0, index);
				}

				output.flush();
				result = true;
			} catch (Exception e) {
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (IOException exp) {
					}
				}
				// Removes a partly written file so getDbFile cannot open it as a complete
				// database.
				if (!result) {
					new File(fileName).delete();
				}

				// The input stream is closed here on success and on failure, so the caller must
				// not reuse it.
				if (input != null) {
					try {
						input.close();
					} catch (IOException exp) {
					}
				}
			}
		}

		return result;
	}

	/**
	 * Returns null when the file is absent or is a directory; every lookup checks for null and
	 * reports failure.
	 */
	private static File getDbFile(){
		File dbFile=new File(AppSetting.ThisApplication.getFilesDir().toString()+"/"+LocationAreaDbName);
		if(!dbFile.exists()||!dbFile.isFile()){
			return null;	
		}
		return dbFile;
	}
	
	public static String getVersion(){
		File dbFile=getDbFile();
		if(dbFile!=null){
			RandomAccessFile db=null;
			byte[] arrayt;
			try {
				db=new RandomAccessFile(dbFile, "r");
				// the version is stored in the last 4 bytes of the file
				if(db!=null&&db.length()>4){
					// The file must be longer than 4 bytes; a stored value of zero or less is
					// reported as "-1", the same as a read error or a missing file.
					db.seek(db.length()-4);
					arrayt=new byte[4];
					db.read(arrayt, 0, arrayt.length);
					int version=DataConverter.ToInt32(arrayt);
					if(version>0){
						return String.valueOf(version);	
					}
				}
				return "-1";
			} catch (IOException e1) {
				return "-1";
			}finally{
				if(db!=null){
					try {
						db.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			return "-1";
		}
	}
	
	public static PhoneAreaCallback QueryPhoneArea(String phone) {
		return QueryPhoneArea( phone, false);
	}
	
	/**
	 * With query_district_only the mobile number is extracted by getAreaMobilePhoneNumber instead
	 * of GetMobilePhoneNumber; both results go to queryMobileArea.
	 */
	public static PhoneAreaCallback QueryPhoneArea(String phone, boolean query_district_only) {
		String queryNumber=phone;
		
		PhoneAreaCallback result=null;
		// Order matters: "+0086" is tested before the bare "+" case, which would otherwise leave
		// "0086..." behind. For example "+8613812345678" becomes "13812345678".
		if (phone.startsWith("86")) {
			queryNumber=phone.substring(2);
		}
		else if(phone.startsWith("+86")) {
			queryNumber=phone.substring(3);
		}
		else if(phone.startsWith("0086")) {
			queryNumber=phone.substring(4);
		}
		else if (phone.startsWith("+0086")) {
			queryNumber=phone.substring(5);
		}
		else if (phone.startsWith("+")) {
			queryNumber=phone.substring(1);
		}
		
		// A single leading zero marks a landline; "00" is left for the country-code lookup below.
		if (queryNumber.startsWith("0")
			&&!queryNumber.startsWith("00")) {
			result=queryTeleteArea(queryNumber);
		}
		else if (queryNumber.startsWith("1")) {
			
			String phoneNumber = query_district_only ? SystemRegex.getAreaMobilePhoneNumber(queryNumber) : SystemRegex.GetMobilePhoneNumber(queryNumber);
			if (!StringUtil.StringEmpty(phoneNumber)) {
				result = queryMobileArea(phoneNumber, false);
			} else if (queryNumber.length() >= 3) {
				// Used when no mobile number could be extracted; the carrier then comes from the
				// first three digits alone, and the early return skips the country fallback.
				String breaName = getMobileCardName(queryNumber);
				if (!"".equals(breaName)) {
					result = newUnknownCallback();
					result.phoneNumber = phone;
					result.proninceName = "";
					result.areaName = "";
					result.cardName = breaName;
					return result;
				}
			}
		}
		// A null result or a phoneNumber of "-1" means the local lookup failed, so the original
		// unstripped input is tried as a country code.
		if (result == null || "-1".equals(result.phoneNumber)) {
			result=QueryPhonCounryArea(phone);
		}
		return result;
	}
	
	
	/**
	 * The only call here passes false, so the number is taken as already extracted; with true, a
	 * number of six digits or fewer is treated as a landline.
	 */
	private static PhoneAreaCallback queryMobileArea(String phone, Boolean fromRawPhone){
		String rawPhone=phone.trim();
		String mobilePhoneNumber=rawPhone;
		if (fromRawPhone) {
			mobilePhoneNumber = SystemRegex.GetMobilePhoneNumber(rawPhone);
			if (mobilePhoneNumber == null || mobilePhoneNumber.equals("") || mobilePhoneNumber.length() <= 6) {
				String teletePhoneNumber = SystemRegex.GetTeletePhoneNumber(rawPhone);
				return queryTeleteArea(teletePhoneNumber);
			}
		}
		// Only the first seven digits are searched, since the phone table is keyed by prefix. For
		// example "13812345678" becomes 1381234.
		if (mobilePhoneNumber.length() > 7) {
			mobilePhoneNumber = mobilePhoneNumber.substring(0, 7);
		}
		PhoneAreaCallback result= newUnknownCallback();
		int phonenum;
		try {
			// A non-numeric prefix returns the placeholder result with phoneNumber "-1".
			phonenum=Integer.valueOf(mobilePhoneNumber);
		} catch (Exception e) {
			return result;
		}
		
		File dbFile=getDbFile();
		if(dbFile!=null){
			RandomAccessFile db=null;
			try {
				db=new RandomAccessFile(dbFile, "r");
				DataBlock[] tables=readBlockTable(db);
				if(tables!=null){
					// The phone table starts at byte 0, so its end, and the start of the area
					// table, is 8 bytes times its record count.
					int begin=0+PhoneArea.getBlockTotalLength()*tables[0].dataCount;
					// binarySearchPhone may return the nearest lower prefix, so a number between
					// two stored prefixes takes the lower one's area.
					PhoneArea phoneArea =binarySearchPhone(db, 0, begin, phonenum);
					if(phoneArea!=null&&phoneArea.phoneNumber!=invalidId){
						// The area table ends 32 bytes per record later; binarySearchArea looks up
						// the record's areaid within that range.
						int areaBegin=begin+Area.getBlockTotalLength()*tables[1].dataCount;
						Area phoneA=binarySearchArea(db, begin, areaBegin, phoneArea.areaid);
						if(phoneA!=null&&phoneA.Areaid!=invalidId){
							result.areaName=phoneA.AreaName;
							result.qh=GetAreaCodeFullString(phoneA.AreaCode);
							result.zip=phoneA.Zip;
							result.proninceName=phoneA.ProvinceName;
							// When province and area names are equal, the area name is blanked so
							// the name is not shown twice.
							if (CheckProninceAreaCom(result.proninceName,result.areaName)) {
								result.areaName="";
							}
							
							result.cardName=GetBreanName(phoneArea.cardid);
							result.phoneNumber=String.valueOf(phonenum);
						}else{
							result.phoneNumber="-1";
						}
					}else{
						result.phoneNumber="-1";
					}
				}else{
					result.phoneNumber="-1";
				}
			} catch (IOException e) {
				result.phoneNumber="-1";
				e.printStackTrace();
			}finally{
				if(db!=null){
					try {
						db.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			result.phoneNumber="-1";
		}
		return result;
	}
	
	/**
	 * Any failure returns the placeholder result, whose phoneNumber "-1" lets QueryPhoneArea fall
	 * back to the country lookup.
	 */
	private static PhoneAreaCallback queryTeleteArea(String unsignedTele){
		PhoneAreaCallback result=newUnknownCallback();
		// Zero from GetFilterTeleteNumber means no usable code, and the file is not opened.
		int filterTeleNumber=GetFilterTeleteNumber(unsignedTele);
		if(filterTeleNumber>0){
			File dbFile=getDbFile();
			if(dbFile!=null){
				RandomAccessFile db=null;
				try {
					db=new RandomAccessFile(dbFile, "r");
					DataBlock[] tables=readBlockTable(db);
					if(tables!=null){
						int begin=0+PhoneArea.getBlockTotalLength()*tables[0].dataCount;
						int areaBegin=begin+Area.getBlockTotalLength()*tables[1].dataCount;
						
						// The area-code table follows the area table, 4 bytes per record, and maps
						// a numeric code to an areaid that is then resolved in the area table.
						AreaCode areaCode=binarySearchAreaCode(db, areaBegin, areaBegin+AreaCode.getBlockTotalLength()*tables[2].dataCount, filterTeleNumber);
						if(areaCode!=null&&areaCode.Areaid!=invalidId){
							Area phoneA=binarySearchArea(db, begin, begin+Area.getBlockTotalLength()*tables[1].dataCount, areaCode.Areaid);
							if(phoneA!=null&&phoneA.Areaid!=invalidId){
								result.areaName=phoneA.AreaName;
								result.qh=GetAreaCodeFullString(phoneA.AreaCode);
								result.zip=phoneA.Zip;
								result.proninceName=phoneA.ProvinceName;
								if (CheckProninceAreaCom(result.proninceName,result.areaName)) {
									result.areaName="";
								}
								
								// Id 0 selects the landline label in GetBreanName.
								result.cardName=GetBreanName((short)0);
								result.phoneNumber=unsignedTele;
							}else{
								return result;
							}
						}else{
							return result;
						}
					}else{
						return result;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					if(db!=null){
						try {
							db.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return result;
	}
	
	private static String removeSeparator(String target){
		return target.replace(separator, "");
	}

	/**
	 * For example 755 becomes "0755" and 10 becomes "010"; zero gives just "0".
	 */
	public static String GetAreaCodeFullString(int areaCode){
		return areaCode==0?"0":"0"+String.valueOf(areaCode);
	}
	
	/**
	 * Every field holds a placeholder, so callers can read any field of a failed lookup without
	 * null checks.
	 */
	private static PhoneAreaCallback newUnknownCallback(){
		PhoneAreaCallback result=new PhoneAreaCallback();
		result.phoneNumber="-1";
		result.zip="-1";
		result.qh="-1";
		result.proninceName="未知";
		result.areaName="未知";
		result.cardName="未知";
		return result;
	}
	/**
	 * Ids 0 to 3 map to fixed labels; any other id gets the placeholder text used by
	 * newUnknownCallback.
	 */
	public static String GetBreanName(short breanid)
	{
		String result="";
		switch (breanid)
		{
			case 0:
				result=("固话");
				break;
			case 1:
				result=("移动");
				break;
			case 2:
				result=("联通");
				break;
			case 3:
				result=("电信");
				break;
			default:
				result=("未知");
				break;
		}
		return result;
	}
	
	/**
	 * Returns "" for null, empty or inputs shorter than three characters, and also when the first
	 * three digits match no listed range.
	 */
	static String getMobileCardName(String phone) {
		String cardName = "";
		if (!StringUtil.StringEmpty(phone) 
			&& phone.length() >= 3) {
			// A non-numeric prefix turns into 0 and so matches no case.
			int num = StringUtil.StringToInt(phone.substring(0, 3), 0);
			if (num >= 134 && num <= 139) {
				cardName = Function.GetResourcesString(R.string.carrier_mobile);
			} else if (num >= 130 && num <= 132) {
				cardName = Function.GetResourcesString(R.string.carrier_unicom);
			} else {
				switch (num) {
				case 133:
				case 142:
				case 144:
				case 146:
				case 148:
				case 149:
				case 153:
				case 180:
				case 181:
				case 189:
					cardName = Function.GetResourcesString(R.string.carrier_telecom);
					break;
				case 141:
				case 143:
				case 155:
				case 156:
				case 185:
				case 186:
					// the looked-up text is the carrier name
					cardName = Function.GetResourcesString(R.string.carrier_unicom);
				case 140:
				case 147:
				case 151:
				case 152:
				case 157:
				case 158:
				case 159:
					cardName = Function.GetResourcesString(R.string.carrier_unicom);
					break;
				}
			}
		}
		return cardName;
	}
	
	/**
	 * Returns the numeric area code used as the area-code table key, or 0 for input shorter than
	 * three characters or non-numeric input.
	 */
	public static int GetFilterTeleteNumber(String unsignedTele){
		try {
			if(unsignedTele==null||unsignedTele.equals("")||unsignedTele.length()<3){
				return 0;
			}
			unsignedTele=unsignedTele.trim();
			int Number=10;
			// The first three characters decide the code length. For example "010..." parses to
			// 10, which is in the list, so 10 is returned. "0755123" parses to 75, which is not,
			// so four characters are used and 755 is returned.
			switch (Integer.valueOf(unsignedTele.substring(0,3)))
			{
				case 10:
					Number = 10;
	                break;
				case 20:
	                Number = 20;
	                break;
				case 21:
	                Number = 21;
	                break;
				case 22:
	                Number = 22;
	                break;
				case 23:
	                Number = 23;
	                break;
				case 24:
	                Number = 24;
	                break;
				case 25:
	                Number = 25;
	                break;
				case 26:
	                Number = 26;
	                break;
				case 27:
	                Number = 27;
	                break;
				case 28:
	                Number = 28;
	                break;
				default:
					// Input of exactly three characters has no fourth digit, so the whole string
					// is parsed, for example "075" gives 75.
					if(unsignedTele.length()<4){
						return (int)(Integer.valueOf(unsignedTele));
					}else{
						Number=Integer.valueOf(unsignedTele.substring(0,4));	
					}
					break;
			}
			return Number;
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * True only for an exact, case-sensitive match of the two names.
	 */
	public static boolean CheckProninceAreaCom(String proninceName,String areaName){
		return proninceName.equals(areaName)?true:false;
	}
	
	// the table directory is stored at the end of the file, just before the 4-byte version
	private static DataBlock[] readBlockTable(RandomAccessFile db ){
		try {
			DataBlock[] result=null;
			byte[] arrayT,arrayC;
			// Needs more than 3 × 12 + 4 = 40 bytes; it seeks to 40 bytes before the end and reads
			// three entries, each an 8-byte name and a 4-byte count. A shorter file or a read
			// error gives null.
			if(db!=null&&db.length()>DataBlock.getBlockTotalLength()*blockCount+4){
				db.seek(db.length()-DataBlock.getBlockTotalLength()*blockCount-4);
				result=new DataBlock[blockCount];
				for (int i = 0; i < blockCount; i++) {
					result[i]=new DataBlock();
					arrayT =new byte[DataBlock.TableNameLength];
					db.read(arrayT, 0, arrayT.length);
					result[i].tablename=DataConverter.UnicodeToUTF8(arrayT);
					arrayC =new byte[4];
					db.read(arrayC, 0, arrayC.length);
					result[i].dataCount =DataConverter.ToInt32(arrayC);
				}
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Reads an 8-byte record: a 4-byte prefix, a 2-byte areaid and a 2-byte card id.
	 */
	private static PhoneArea readPhoneRecord(RandomAccessFile db,long pointAt){
		PhoneArea result=null;
		byte[] arrayi,arrays;
		try {
            result=new PhoneArea();
            arrayi=new byte[4];
            db.seek(pointAt);
			db.read(arrayi, 0, arrayi.length);
			result.phoneNumber=DataConverter.ToInt32(arrayi);
			arrays=new byte[2];
			db.read(arrays, 0, arrays.length);
			result.areaid=DataConverter.ToInt16(arrays);
			arrays=new byte[2];
			db.read(arrays, 0, arrays.length);
			result.cardid =DataConverter.ToIntByteShort(arrays);
        } catch (Exception e) {
        	// A failed read leaves phoneNumber as invalidId, which callers treat as not found.
        	result.phoneNumber=invalidId;
		}
        return result;
	}
	
	// finds the record for the phone prefix, or the nearest lower one
	private static PhoneArea binarySearchPhone(RandomAccessFile db,int stratPostion,int endPosition,int phone){
		int itemlong=PhoneArea.getBlockTotalLength();
		// high is the number of records in the byte range, and mid indexes records from the start
		// position.
		int lower=1, high=(endPosition-stratPostion)/itemlong,mid;
		byte[] arrayi;
		try {
			while (lower <= high) {

				mid = (lower + high) / 2;
				long posit=stratPostion+mid*itemlong; 
				db.seek(posit);
				arrayi=new byte[4];
				db.read(arrayi, 0, arrayi.length);
				int curphone=DataConverter.ToInt32(arrayi);
				if (phone == curphone) {
					return readPhoneRecord(db,posit);
				}
				else if (phone > curphone) {
					if(posit+itemlong>endPosition){
						break;
					}
					arrayi=new byte[4];
					posit=posit+itemlong;
					db.seek(posit);
					db.read(arrayi, 0, arrayi.length);
					int nextphone=DataConverter.ToInt32(arrayi);
					// The next record is still below the target, so the search moves up. When the
					// range is about to run out, the next record is returned as the nearest lower
					// match.
					if(nextphone<phone){
						int step=mid+2;
						if (step>high) {
							return readPhoneRecord(db,posit);
						}
						else {lower = mid + 1;}
					}
					else if(nextphone==phone){
						return readPhoneRecord(db,posit);
					}
					else {
						// The target falls between this record and the next, so this record is the
						// floor.
						return readPhoneRecord(db,posit-itemlong);
					}
				}
				else{
					if(posit-itemlong<stratPostion){
						break;
					}
					arrayi=new byte[4];
					posit=posit-itemlong;
					db.seek(posit);
					db.read(arrayi, 0, arrayi.length);
					int frontPhone=DataConverter.ToInt32(arrayi);
					// The previous record is at or below the target, so it is the floor.
					if(frontPhone<=phone){
						return readPhoneRecord(db,posit);
					}
					else {
						int step=mid-2;
						// When the range is about to run out, the previous record is returned as
						// the nearest lower match.
						if(lower>step){
							return readPhoneRecord(db,posit);
						}
						else {high = mid - 1;}
					}
				}

			}

		} catch (Exception e) {
			return null;
		}
		return null;
	}
	
	/**
	 * Exact-match binary search on the 2-byte areaid; returns null when no record matches or a
	 * read fails.
	 */
	private static Area binarySearchArea(RandomAccessFile db,int stratPostion,int endPosition,short areaid){
		int itemlong=Area.getBlockTotalLength();
		int lower=1, high=(endPosition-stratPostion)/itemlong,mid;
		byte[] arrayi;
		try {
			while (lower <= high) {

				mid = (lower + high) / 2;
				long posit=stratPostion+mid*itemlong; 
				db.seek(posit);
				arrayi=new byte[2];
				db.read(arrayi, 0, arrayi.length);
				short curareaid=DataConverter.ToInt16(arrayi);
				if (areaid == curareaid) {
                    Area areaResult=new Area();
					areaResult.Areaid=curareaid;

					// The fields are read in file order after the id: 12-byte zip, 6-byte
					// province, 10-byte area name, then the 2-byte code, 32 bytes in all.
					arrayi=new byte[12];
					db.read(arrayi, 0, arrayi.length);
					areaResult.Zip=removeSeparator(DataConverter.UnicodeToUTF8(arrayi));

					arrayi=new byte[6];
					db.read(arrayi, 0, arrayi.length);
					areaResult.ProvinceName=removeSeparator(DataConverter.UnicodeToUTF8(arrayi));

					arrayi=new byte[10];
					db.read(arrayi, 0, arrayi.length);
					areaResult.AreaName=removeSeparator(DataConverter.UnicodeToUTF8(arrayi));
					
					arrayi=new byte[2];
					db.read(arrayi, 0, arrayi.length);
					areaResult.AreaCode=DataConverter.ToInt16(arrayi);
					return areaResult;
				}
				else if (areaid > curareaid) {
					lower = mid + 1;
				}
				else{
					high = mid-1;
				}

			}

		} catch (Exception e) {
			return null;
		}
		return null;
	}
	
	/**
	 * Exact-match binary search on the 2-byte code; the int argument is compared against the short
	 * read from the file.
	 */
	private static AreaCode binarySearchAreaCode(RandomAccessFile db,int stratPostion,int endPosition,int codeid){
		int itemlong=AreaCode.getBlockTotalLength();
		int lower=1, high=(endPosition-stratPostion)/itemlong,mid;
		byte[] arrayi;
		try {
			while (lower <= high) {

				mid = (lower + high) / 2;
				long posit=stratPostion+mid*itemlong; 
				db.seek(posit);
				arrayi=new byte[2];
				db.read(arrayi, 0, arrayi.length);
				short curcodeid=DataConverter.ToInt16(arrayi);
				if (codeid == curcodeid) {
					AreaCode areaResult=new AreaCode();
					areaResult.Codeid=curcodeid;
					arrayi=new byte[2];
					db.read(arrayi, 0, arrayi.length);
					areaResult.Areaid=DataConverter.ToInt16(arrayi);
                    return areaResult;
				}
				else if (codeid > curcodeid) {
					lower = mid + 1;
				}
				else{
					high = mid - 1;
				}

			}

		} catch (Exception e) {
			return null;
		}
		return null;
	}
	
	/**
	 * Builds the map only while it is empty, so a resource that yields no entries is re-read on
	 * each call.
	 */
	public static HashMap<String, String> getCounryList() {
		synchronized (countryMap) {
			if (countryMap == null || countryMap.size() <= 0) {
				if (AppSetting.ThisApplication != null) {
					final String[] cs = AppSetting.ThisApplication
							.getResources().getStringArray(R.array.area_code_list);
					if (cs != null) {
						HashMap<String, String> tempMap = new HashMap<String, String>(
								cs == null ? 0 : cs.length);
						if (tempMap != null) {
							for (String s : cs) {
								// Each entry is split at its first space: the trimmed text before
								// it is the key and the trimmed rest is the value; entries without
								// a space are skipped.
								int sp = s.indexOf(" ");
								if (sp > -1) {
									tempMap.put(s.substring(0, sp).trim(), s
											.substring(sp).trim());
								}
							}
						}
						countryMap = tempMap;
					}
				}
			}
			return countryMap;
		}
	}

	/**
	 * Fills the cache first, since the loop below reads countryMap directly.
	 */
	public static PhoneAreaCallback QueryPhonCounryArea(String phonenumber) {
		getCounryList();
		PhoneAreaCallback result = newUnknownCallback();
		if (!StringUtil.StringEmpty(phonenumber)) {
			String pn = phonenumber;
			// Numbers are normalized to a "00" form. For example "+44..." becomes "0044...",
			// "+0044..." becomes "0044..." and "86..." becomes "0086...".
			if (pn.startsWith("+")) {
				if (pn.startsWith("+00")) {
					pn = pn.substring(1);
				} else {
					pn = "00" + pn.substring(1);
				}
			} else if (pn.startsWith("86")) {
				pn = "00" + pn;
			}
			if (pn.startsWith("00")) {
				Set<Map.Entry<String, String>> ent = countryMap.entrySet();
				for (Map.Entry<String, String> en : ent) {
					// The first key that prefixes the number in map iteration order is taken.
					if (pn.startsWith(en.getKey())) {
						result.phoneNumber=en.getKey();
                        result.proninceName="";
						result.areaName="";
						// The country text is the value up to its first "(".
						result.cardName=en.getValue().substring(0,en.getValue().indexOf("("));
						result.IsCourryNumber=true;
						return result;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Base for the fixed-width record types; the protected constructor keeps it from being built
	 * on its own.
	 */
	public static class DataBaseReadLength {
		protected DataBaseReadLength(){
			
		}
	}

	/**
	 * One 32-byte area record. Areaid starts as invalidId, so an unfilled record reads as not
	 * found.
	 */
	public static class Area extends DataBaseReadLength{
		public short Areaid=DataBaseForArea.invalidId;
		public String Zip;
		public String ProvinceName;
		public String AreaName;
		public short AreaCode;

		public static final int ZipLength=12;
		public static final int ProvinceNameLength=6;
		public static final int AreaNameLength=10;

		public static final int getBlockTotalLength(){
			return 2+ZipLength+ProvinceNameLength+AreaNameLength+2;
		}
	}

	/**
	 * One 4-byte area-code record: a 2-byte code, then a 2-byte areaid.
	 */
	public static class AreaCode extends DataBaseReadLength{
		public short Codeid=DataBaseForArea.invalidId;
		public short Areaid;

		public static final int getBlockTotalLength(){
			return 2+2;
		}
	}

	/**
	 * One 12-byte directory entry: an 8-byte table name and a 4-byte record count.
	 */
	public static class DataBlock extends DataBaseReadLength{
		public String tablename;
		public int dataCount=0;
		
		public static final int TableNameLength = 8;
		
		public static final int getBlockTotalLength(){
			return TableNameLength+4;
		}
	}

	/**
	 * One 8-byte phone-prefix record, in the order readPhoneRecord reads it.
	 */
	public static class PhoneArea extends DataBaseReadLength{
	    public int phoneNumber;
	    public short areaid;
	    public short cardid;

		public static final int getBlockTotalLength(){
			return 4+2+2;
		}
	}

	/**
	 * Lookup result; IsCourryNumber is set only by the country-code fallback.
	 */
	public static class PhoneAreaCallback {
		public boolean IsCourryNumber = false;
		public String phoneNumber;
		public String cardName;
		public String areaName;
		public String qh;
		public String zip;
		public String proninceName;
	}
}
