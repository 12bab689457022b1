/*
 * Static helpers for dates, display strings, booleans, file text and time-based charges. Date
 * parsing and formatting go through getDateFormat, which creates one SimpleDateFormat per pattern
 * on first use and keeps it in a static field, so every caller shares those instances. Relative
 * labels such as today and yesterday rest on daysBetween, which counts calendar days. Money
 * strings become whole units through getMoneyToTimer, and seconds become a charge through
 * convertTimerToMoney. File text is read through MediaManagerBase and decoded with
 * Config.SystemDataEncod unless another charset is given.
 */
package com.cysabex.util;

import com.cysabex.init.Config;
import com.cysabex.tool.MediaManagerBase;

import com.jalreren.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PublicFunction {

	/**
	 * 判断日期（年月日）相同
	 */
	public static boolean CheckTwoDateIsComp(Date date1, Date date2) {
		// Two nulls count as the same day and a single null as different. Otherwise year, month
		// and day of month are compared in the default time zone, and the time of day is ignored.
		boolean result = true;
		if (date1 != null || date2 != null) {
			if (date1 == null && date2 != null || date1 != null && date2 == null) {
				result = false;
			} else {
				if (date1.getYear() != date2.getYear() || date1.getMonth() != date2.getMonth() || date1.getDate() != date2.getDate()) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 默认时间格式化<br/>
	 * 通过不同格式化类型取得不同的时间格式化类[ 1更新时间显示， 2年月日， 其他为数据库默认时间类型]
	 */
	private static SimpleDateFormat getDateFormat(int datatype) {
		// Type 1 gives "yy/M/d H:m", type 2 gives "yyyy-MM-dd", and any other value gives the full
		// "yyyy-MM-dd HH:mm:ss" used by the database helpers. Each call with the same type returns
		// the same cached instance.
		SimpleDateFormat sdf = null;
		switch (datatype) {
		case 1:
			if (shortDateTimeFormat == null) {
				shortDateTimeFormat = new SimpleDateFormat("yy/M/d H:m");
			}
			sdf = shortDateTimeFormat;
			break;
		case 2:
			if (dateFormat == null) {
				dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			}
			sdf = dateFormat;
			break;
		default:
			if (dateTimeFormat == null) {
				dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			}
			sdf = dateTimeFormat;
			break;
		}
		return sdf;
	}

	/**
	 * Filled on first request by getDateFormat and null until then.
	 */
	private static SimpleDateFormat dateTimeFormat = null;
	private static SimpleDateFormat shortDateTimeFormat = null;
	private static SimpleDateFormat dateFormat = null;

	/**
	 * 根据系统当前时间获取数据库系统时间格式
	 */
	public static String GetFormatDateTime() {
		Date sysDate = new Date();
		return GetDataBaseDateTime(sysDate);
	}

	/**
	 * 根据提供时间取得数据库时间格式
	 */
	public static String GetDataBaseDateTime(Date date) {
		// A null date gives "" rather than a formatted string.
		return date == null ? "" : getDateFormat(0).format(date);
	}

	/**
	 * 获取当前时间戳
	 */
	public static long GetDateTimeStamp() {
		Date sysDate = new Date();
		return sysDate.getTime();
	}

	/**
	 * 根据数据库时间格式转换时间格式为Date
	 */
	public static Date GetDataBaseDataTime(String _date_string) {
		Date returndate = null;
		try {
			if (_date_string != null) {
				// Unparseable text prints a stack trace and yields null; null input also yields
				// null.
				returndate = getDateFormat(0).parse(_date_string);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return returndate;
	}

	public static Date getDataUNIXString(String _date_string) {
		Date returndate = null;
		try {
			// Reads the string as milliseconds since the epoch. For null or non-numeric text the
			// exception is swallowed and null is returned.
			returndate = new Date(Long.parseLong(_date_string));
		} catch (Exception e) {

		}
		return returndate;
	}

	/**
	 * 根据 yyyy-MM-dd 标准时间string 转Date
	 */
	public static Date GetDataForStringDate(String _date_string) {
		Date result = null;
		if (_date_string != null) {
			try {
				// Parse errors are ignored and leave the result null.
				result = getDateFormat(2).parse(_date_string);
			} catch (ParseException e) {

			}
		}
		return result;
	}

	/**
	 * 获取Data中年月日格式化
	 * 
	 * @param _date_string
	 *            yyyy-MM-dd 格式时间
	 */
	public static String GetDataTimeDay(String _date_string) {
		String result = "";
		if (_date_string == null || "".equals(_date_string)) {

		} else {
			try {
				// Parsing and formatting with the same pattern normalizes the text, so
				// single-digit months and days come back zero-padded. A parse failure returns
				// null, while null or empty input returns "".
				Date resultdate = getDateFormat(2).parse(_date_string);
				result = getDateFormat(2).format(resultdate);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	/**
	 * 获取Data中年月日格式化
	 */
	public static String GetDataTimeDay(Date _date) {
		String result = "";
		if (_date != null) {
			result = getDateFormat(2).format(_date);
		}
		return result;
	}

	/**
	 * 格式化数据库时间格式时间，用于信息时间格式化
	 * 
	 * @param _date_string
	 *            数据库时间类型
	 * @param isReaded
	 *            是否已读
	 */
	public static String FormatTimeTip(String _date_string, boolean isReaded) {
		// Parses with the full database pattern. If that fails, the Date overload receives null
		// and returns "".
		return FormatTimeTip(GetDataBaseDataTime(_date_string), isReaded);
	}

	/**
	 * 格式化消息展示类型时间 <br/>
	 * [如:今天 19:07, 昨天 19:07, MM-dd HH:mm, 一周前]
	 * 
	 * @param isReaded
	 *            是否已读
	 */
	public static String FormatTimeTip(Date _date, boolean isReaded) {
		String result = "";
		if (_date != null) {
			Date now = new Date();
			String time_format_type = "HH:mm";
			String _date_display = "";
			// day_builder counts calendar days from _date to now: 0 for today, 1 for yesterday,
			// negative for a later date.
			int day_builder = daysBetween(_date, now);
			// For a read message with a later date the format is "MM-dd HH:mm", unless the date is
			// at or before the epoch, which returns the one-week label. An unread later date
			// reaches the same format through the last branch.
			if (day_builder < 0 && isReaded) {
				if (_date.getTime() <= 0) {
					_date_display = "一周前 ";
					return _date_display;
				} else {
					time_format_type = "MM-dd HH:mm";
				}
			} else if (day_builder == 0) {
				// Today, yesterday and the day before show a label followed by HH:mm, whatever the
				// read flag.
				_date_display = "今天  ";
			} else if (day_builder == 1) {
				_date_display = "昨天 ";
			} else if (day_builder == 2) {
				_date_display = "前天 ";
			} else if (isReaded) {
				// Read messages three to six days old show "MM-dd HH:mm". Those seven or more days
				// old show only the one-week label, with no time.
				if (day_builder >= 7) {
					_date_display = "一周前 ";
					return _date_display;
				} else {
					time_format_type = "MM-dd HH:mm";
				}
			} else {// 未阅读消息直接显示月份日期了
				time_format_type = "MM-dd HH:mm";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(time_format_type);
			result = _date_display + sdf.format(_date);
		}
		return result;
	}

	/**
	 * 格式化聊天消息展示类型时间 <br/>
	 * [如:19:07, yyyy年MM月dd日 星期X]
	 * 
	 * @param istoday
	 *            为true时显示完整日期和星期
	 */
	public static String FormatTimeTipForChating(Date _date, boolean istoday) {
		String result = "";
		if (_date != null) {
			if (istoday) {
				// The weekday name comes from the default locale.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  E");
				result += sdf.format(_date);
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				result = sdf.format(_date);
			}
		}
		return result;
	}

	/**
	 * 格式化拨号消息展示类型时间 <br/>
	 * [如:19:07, 昨天, 前天, MM-dd]
	 * 
	 * @param now
	 *            比较的当前时间
	 */
	public static String FormatTimeDial(Date _date, Date now) {
		String result = "";
		if (_date != null) {
			String time_format_type = "HH:mm";
			String _date_display = "";
			// Same day shows HH:mm, and one or two days back show only the label with no time. Any
			// other difference, including a date after now, shows MM-dd.
			int days = daysBetween(_date, now);
			if (days == 0) {
			} else if (days == 1) {
				_date_display = "昨天 ";
				return _date_display;
			} else if (days == 2) {
				_date_display = "前天 ";
				return _date_display;
			} else {
				time_format_type = "MM-dd";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(time_format_type);
			result = _date_display + sdf.format(_date);
		}
		return result;
	}

	/**
	 * 计算两个时间之间相差的天数
	 * 
	 * @param smdate
	 *            较小的时间
	 * @param bdate
	 *            较大的时间
	 * @return 相差天数
	 */
	public static final int daysBetween(Date smdate, Date bdate) {
		// Both times are moved to midnight of their own day; leftover milliseconds vanish in the
		// division by 1000. The difference in seconds is then divided by 86400. For example, 23:50
		// on one day and 00:10 the next give 1, and the result is negative when smdate is on a
		// later day.
		Calendar cal = Calendar.getInstance();
		Calendar cal1 = Calendar.getInstance();
		cal.setTime(smdate);
		cal1.setTime(bdate);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal1.set(Calendar.HOUR_OF_DAY, 0);
		cal1.set(Calendar.MINUTE, 0);
		cal1.set(Calendar.SECOND, 0);
		int time1 = (int) (cal1.getTime().getTime() / 1000);
		int time2 = (int) (cal.getTime().getTime() / 1000);
		int between_days = (time1 - time2) / (3600 * 24);
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * 获取用户性别类型
	 * 
	 * @return 0或1，无法识别时返回-1
	 */
	public static int GetUserSexType(String _text) {
		// Matches the text exactly against the localized female and male resource strings, so any
		// other text, null included, gives -1.
		if (Function.GetResourcesString(R.string.gender_female).equals(_text)) {
			return 0;
		} else if (Function.GetResourcesString(R.string.gender_male).equals(_text)) {
			return 1;
		} else {
			return -1;
		}
	}

	/**
	 * 性别类型转文字
	 */
	public static String GetUserSexTypeToString(String _text) {
		// The codes are strings here: "0" maps to female, "1" to male, anything else to "".
		if ("0".equals(_text)) {
			return "女";
		} else if ("1".equals(_text)) {
			return "男";
		} else {
			return "";
		}
	}

	/**
	 * 格式化时间类型 传入long类型秒数 转化成时分秒（比如13:2:3）
	 */
	public static String FormatCompareDateTimeNickName(long num_long) {
		long[] datetimelong = toHMS(num_long);
		// Fields are joined without zero padding: 3725 seconds gives "1:2:5".
		return datetimelong[0] + ":" + datetimelong[1] + ":" + datetimelong[2];
	}

	/**
	 * 将传入的秒转换成时：分：秒2:1:1
	 */
	public static long[] toHMS(long time) {
		// Hours are not capped at 24: 90061 seconds gives {25, 1, 1}.
		long h = time / 3600;
		long d = time % 3600 / 60;
		long s = time % 3600 % 60;
		long[] times = { h, d, s };
		return times;
	}

	/**
	 * 判断term是否是数字
	 */
	public static Boolean IsNumber(Object term) {
		// Null and the empty string are false. Anything else is decided by
		// SystemRegex.checkStringIsAllNumber on its toString() form.
		if (term == null || term.toString().equals("")) {
			return false;
		} else {
			return SystemRegex.checkStringIsAllNumber(term.toString());
		}
	}



	/**
	 * 对象转字符串
	 */
	public static String FormatString(String _obj) {
		return FormatString(_obj, "");
	}

	/**
	 * 对象转字符串，为null时返回默认值
	 */
	public static String FormatString(String _obj, String _defaultStr) {
		return _obj != null ? _obj : _defaultStr;
	}

	/**
	 * Boolean转1，0
	 */
	public static String getBoolData(Boolean _obj) {
		return _obj ? "1" : "0";
	}

	/**
	 * 大于0转Boolean
	 */
	public static Boolean getBoolData(int _obj) {
		return (_obj > 0) ? true : false;
	}

	/**
	 * "1"或"true"转Boolean
	 */
	public static Boolean getBoolData(String _obj) {
		// Only the exact strings "1" and "true" are true; "TRUE", "yes" and null are false.
		if (_obj != null && (_obj.equals("1") || _obj.equals("true"))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 对象转Boolean
	 */
	public static Boolean getBoolData(Object _obj) {
		if (_obj != null) {
			// Goes through toString(), so Boolean.TRUE and Integer 1 are true but Integer 2 is
			// false.
			return getBoolData(_obj.toString());
		} else {
			return false;
		}
	}

	/**
	 * 获取指定文件内容
	 */
	public static String GetFileDataString(String file_path) {
		return GetFileDataString(file_path, Config.SystemDataEncod);
	}

	/**
	 * 获取指定文件内容
	 */
	public static String GetFileDataString(String file_path, String _charsetName) {
		String result = null;
		File readfilename = MediaManagerBase.GetCheckFileExistsObject(file_path);
		// If MediaManagerBase gives no File, the result stays null. Any read error is swallowed
		// and also gives null, and the stream opened here is closed in finally.
		if (readfilename != null) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(readfilename);
				result = GetFileDataString(fis, _charsetName);
			} catch (Exception e) {
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e1) {
					}
				}
			}
		}
		return result;
	}

	/**
	 * 获取文件流对应的String
	 */
	public static String GetFileDataString(InputStream input) {
		return GetFileDataString(input, Config.SystemDataEncod);
	}

	/**
	 * 获取文件流对应的String
	 */
	public static String GetFileDataString(InputStream input, String _charsetName) {
		String result = null;
		if (input != null) {
			// A null or empty charset falls back to Config.SystemDataEncod.
			if (_charsetName == null || _charsetName.equals("")) {
				_charsetName = Config.SystemDataEncod;
			}
			ByteArrayOutputStream outputStream = null;
			try {
				outputStream = new ByteArrayOutputStream();
				byte[] b = new byte[8192];
				int lenght;
				// Copies in 8 KB chunks until read returns -1, then decodes all bytes at once, so
				// a multi-byte character split across chunks still decodes correctly. The input
				// stream is not closed here; the caller keeps it.
				while ((lenght = input.read(b)) != -1) {
					outputStream.write(b, 0, lenght);
				}
				result = new String(outputStream.toByteArray(), _charsetName);
			} catch (Exception e) {
			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return result;
	}

	/***
	 * 按照资费转换时长数值
	 */
	public static String convertMoneytoAiliaoNum(String moneystr){
		// includefushu is true, so negative amounts are converted as well.
		return String.valueOf(getMoneyToTimer(moneystr,true));
	}


	public static int getMoneyToTimer(String moneystr, boolean includefushu) {
		int result = 0;
		// With includefushu false, a string starting with "-" gives 0. Null and unparseable text
		// also give 0.
		if (moneystr != null && (includefushu || moneystr == null || !moneystr.startsWith("-"))) {
			try {
				// Multiplies by 100, divides by 10 and truncates toward zero, giving ten units per
				// whole amount: "1.5" gives 15 and "-1.25" gives -12.
				result = (int)((Float.valueOf(moneystr)*100) / 10);
			} catch (Exception e) {
			}
		}
		return result;
	}


	/***
	 * 资费转化为字符串显示
	 */
	public static String getMoneyStr(String moneystr) {
		String showmoneystr = "0";
		// Negative or unparseable amounts display "0". Others get three decimals, rounded half-up: "1.2345" gives
		// "1.235".
		if (moneystr != null && moneystr.startsWith("-")) {
			showmoneystr = "0";
		} else {
			try {
				// A null amount makes the BigDecimal constructor throw, which lands in the catch
				// and also gives "0".
				BigDecimal amountBD = new BigDecimal(moneystr);
				int scale = 3;
				int round_mode = BigDecimal.ROUND_HALF_UP;
				BigDecimal b = amountBD.setScale(scale, round_mode);
				showmoneystr = b.toString();
			} catch (Exception e) {
				showmoneystr = "0";
			}
		}
		return showmoneystr;
	}

	/**
	 * 按照时间计算资费，不足一分钟按一分钟计
	 */
	public static String convertTimerToMoney(int totalseconds){
		if (totalseconds<=0){
			return "0";
		}else{
			// Each started minute costs 20 hundredths, so 61 seconds count as 2 minutes, 40
			// hundredths, formatted "0.4"; 60 seconds give "0.2".
			int unprice=20;
			int show_price=0;
			int totalminutes=totalseconds/60;
			if(totalseconds%60>0){
				totalminutes++;
			}
			show_price=totalminutes*unprice;
			// Locale.CHINA adds grouping separators to large totals: 10000 minutes give "2,000".
			NumberFormat formatter = NumberFormat.getNumberInstance(Locale.CHINA);
			formatter.setMaximumFractionDigits(2);
			formatter.setMaximumFractionDigits(4);
			return formatter.format((double)show_price/1.0/(10*10));
		}


	}

	/**
	 * 按照资费计算图文条数
	 *
	 * @param _moneystr
	 *            消费金额
	 * @param type
	 *            图文条数类型 1分钟 2条 3分钟(按1.5折算)
	 */
	public static String convertMoneytoTime(String _moneystr, int type) {
		String showmoneystr = "";
		// Negative amounts become 0 here. For "1.5" the value is 15: type 1 gives "15分钟", type 2
		// gives "15条", and type 3 divides by 1.5 and truncates to "10分钟". Any other type returns
		// "".
		int totalseconds = getMoneyToTimer(_moneystr, false);
		switch (type) {
		case 1:
			showmoneystr = totalseconds + "分钟";
			break;
		case 2:
			showmoneystr = totalseconds + "条";
			break;
		case 3:
			int showtime = (int)(totalseconds/1.5f);
			showmoneystr = showtime + "分钟";
			break;
		default:
			break;
		}
		return showmoneystr;
	}

	/**
	 * 通话时长UI格式化
	 */
	public static String FormatDialLength(long milliseconds_time) {
		String result = "";
		try {
			// The number comes before | and the unit after it. A partial minute rounds up: 61000
			// ms gives "2|分钟", 60000 ms gives "1|分钟", 45000 ms gives "45|秒", and zero or negative
			// durations give "未接通". The hour branch formats the same way, so 3700 s gives "62|分钟".
			long seconds_time = milliseconds_time / 1000;
			int hours = (int) (seconds_time) / 3600;
			int minutes = (int) (seconds_time) / 60;
			if (hours > 0) {
				if (seconds_time % 60 == 0) {
					result = minutes + "|" + "分钟";
				} else {
					result = (minutes + 1) + "|" + "分钟";
				}
			} else if (minutes > 0) {
				if ((seconds_time % 60) == 0) {
					result = minutes + "|" + "分钟";
				} else {
					result = (minutes + 1) + "|" + "分钟";
				}
			} else if (seconds_time > 0) {
				result = seconds_time + "|" + "秒";
			} else {
				result = "未接通";
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "未接通";
		}
		return result;
	}

}
