/*
 * Normalizes and checks phone number strings for sending SMS, dialing and display. The SMS and
 * display formatters strip +86, 86 and 0086 prefixes and either drop a leading + or turn it into
 * 00. GetDialogNumberCheckFormat screens typed input and passes longer numbers to
 * Regulate_PhoneNumber, which rebuilds them as a 0086-prefixed or 00-prefixed digit string. The
 * remaining methods test for 11-digit mobile prefixes or insert dashes for display. Every method
 * is static and no state is kept.
 */
package com.cysabex.util;

import com.cysabex.init.LoginUserSession;

public class PhoneNumberUtil {

    /**
     * 验证短信平台是否可以发送短信
     */
    public static boolean CheckPhoneNumberCanSendSms(String phoneNumber) {
        /*
         * phoneNumber为纯数字或为以 + 开头、其后为纯数字的都允许发信
		 */
        return (Function.IsNumber(phoneNumber) || (phoneNumber.startsWith("+") && Function.IsNumber(phoneNumber.substring(1))));
    }

    public static String getFormatSendSmsPhoneNumber(String PhoneNumber) {
        // Mode 0 is used, so a leading + other than +86 is simply dropped.
        return getFormatSendSmsPhoneNumber(PhoneNumber, 0);
    }

    /**
     * mode<br/>
     * 0 去掉+前缀<br/>
     * 1 +替换为00<br/>
     */
    public static String getFormatSendSmsPhoneNumber(String PhoneNumber, int mode) {
        // Order matters: +86 is removed first, then any other leading +, then a bare 86, then
        // 0086. With mode 0, "+8613812345678" returns "13812345678", and "008613812345678" passes
        // the first three checks and loses "0086" here. The argument must not be null, since
        // startsWith is called on it.
        if (PhoneNumber.startsWith("+86")) {
            PhoneNumber = PhoneNumber.substring(3);
        }
        if (PhoneNumber.startsWith("+")) {
            if (mode == 1) {
                // Mode 1 keeps a foreign country code in dialable form: "+4412345" becomes
                // "004412345", which the later 86 and 0086 checks leave alone.
                PhoneNumber = "00" + PhoneNumber.substring(1);
            } else {
                PhoneNumber = PhoneNumber.substring(1);
            }
        }
        if (PhoneNumber.startsWith("86")) {
            PhoneNumber = PhoneNumber.substring(2);
        }
        if (PhoneNumber.startsWith("0086")) {
            PhoneNumber = PhoneNumber.substring(4);
        }
        // Text that Function.IsNumber rejects is replaced by "", so callers get either a string
        // IsNumber accepts or an empty string.
        if (!Function.IsNumber(PhoneNumber)) {
            PhoneNumber = "";
        }
        return PhoneNumber;
    }

    /**
     * Null or empty gives "", up to 11 characters pass unchanged, and longer numbers either lose a
     * leading zero or go through the mode-1 formatter.
     */
    public static String getFormatPhoneNumber(String PhoneNumber) {
        if (PhoneNumber == null || "".equals(PhoneNumber)) {
            return "";
        }
        if (PhoneNumber.length() < 11 || PhoneNumber.length() == 11) {
            return PhoneNumber;
        }
        // A 12-character number with a 013, 014, 015, 017 or 018 head loses its leading zero:
        // "013812345678" becomes "13812345678". Other heads starting with 0 stay as they are. The
        // rest go through mode 1, so "861381234567" becomes "1381234567".
        if (PhoneNumber.length() == 12) {
            String head = PhoneNumber.substring(0, 3);
            if (head.equals("013") || head.equals("015") || head.equals("014")
                    || head.equals("017") || head.equals("018")) {
                PhoneNumber = PhoneNumber.substring(1);
            } else if (head.startsWith("0")) {
                // 以0开头的号码保持原样
            } else {
                PhoneNumber = getFormatSendSmsPhoneNumber(PhoneNumber, 1);
            }
            return PhoneNumber;
        } else {
            // Numbers over 12 characters go straight to mode 1: "+8613812345678" comes back as
            // "13812345678".
            return getFormatSendSmsPhoneNumber(PhoneNumber, 1);
        }
    }

    /**
     * 拨打电话修正
     */
    public static String getDialCallPhoneNumber(String PhoneNumber) {
        if (PhoneNumber == null || "".equals(PhoneNumber)) {
            return "";
        }
        // Surrounding whitespace and every dash are removed before the prefix rules run, so
        // "138-1234-5678 " becomes "13812345678".
        String newphone = PhoneNumber.trim();
        try {
            newphone = newphone.replace("-", "");
        } catch (Exception e) {
        }
        // A leading + becomes the 00 prefix ("+4412345" gives "004412345"), and the 12-digit check
        // is then skipped.
        if (newphone.startsWith("+")) {
            newphone = "00" + newphone.substring(1);
        } else if (newphone.length() == 12) {
            String head = newphone.substring(0, 3);
            if (head.equals("013") || head.equals("015") || head.equals("014") || head.equals("017") || head.equals("018")) {
                String temp_prefix = newphone.substring(0, 1);
                if (temp_prefix.equals("0")) {
                    newphone = newphone.substring(1);
                }
            }
        }
        return newphone;
    }

    /**
     * 输入拨号号码检查
     *
     * @return "" -> 号码不支持拨号
     */
    public static String GetDialogNumberCheckFormat(String tel_number) {
        // Input shorter than three characters is refused. The argument must not be null.
        if (tel_number == "" || tel_number.length() < 3) {
            return "";
        } else {
            // A number accepted by LoginUserSession.CheckNumberIsMishu is replaced by 80000 before
            // any format check.
            if (LoginUserSession.CheckNumberIsMishu(tel_number)) {
                // 秘书
                return "80000";
            } else if (tel_number.startsWith("00+") || tel_number.startsWith("+00") || tel_number.indexOf("++") > -1) {
                // 号码不支持拨号
                return "";
            } else if (tel_number.length() <= 5) {
                // Numbers of three to five characters are kept as typed if they are digits,
                // optionally after one leading +: "+123" passes and "12a" gives "".
                if (tel_number.startsWith("+")) {
                    // + 后须为数字
                    if (!Function.IsNumber(tel_number.substring(1))) {
                        return "";
                    }
                } else {
                    if (!Function.IsNumber(tel_number)) {
                        return "";
                    }
                }
            } else {
                // 号码字符串格式修正
                return Regulate_PhoneNumber(tel_number);
            }
            return tel_number;
        }
    }

    /**
     * Returns "" when the cleaned number is under four characters. It also returns "" when a
     * number over five characters holds a non-digit, or when it has two or more leading zeros but
     * fewer than seven characters.
     */
    public static String Regulate_PhoneNumber(String num_position_temp) {
        String num_position = "";
        if (num_position_temp == "") {
            return "";
        } else if (num_position_temp == "80000") {
            return "80000";
        } else {
            // Strips plus signs, dashes, parentheses, dots, commas, colons and spaces in ASCII and
            // full-width forms, so "+86 (138) 1234-5678" becomes "8613812345678".
            num_position = num_position_temp.replace("+", "").replace("-", "").replace("(", "").replace(")", "").replace(".", "").replace(",", "").replace(":", "").replace("：", "").replace("（", "").replace("）", "").replace(" ", "").replace("　", "").trim();
            int index = 0;
            // A leading 86 is read as a country code and gets 00 in front. "8613812345678" becomes
            // "008613812345678", which then takes the two-zero path below and is returned
            // unchanged.
            if (num_position.length() >= 2 && num_position.getBytes()[0] == '8' && num_position.getBytes()[1] == '6') {
                num_position = "00" + num_position;
            }

            int len = num_position.length();
            if (len < 4) {
                return "";
            } else if (len > 5) {
                // Any byte outside ASCII 0-9 rejects the whole number.
                for (index = 0; index < len; index++) {//判断不是数字的情况
                    if (num_position.getBytes()[index] < '0' || num_position.getBytes()[index] > '9') {
                        return "";
                    }
                }

                // index0 ends as the count of leading zeros: 0 for "13812345678", 3 for
                // "000441234567".
                int index0 = 0;
                // 统计前导0的个数
                for (index0 = 0; index0 < len && num_position.getBytes()[index0] == '0'; index0++) {

                }
                // Three or more leading zeros are cut to two, so "000441234567" becomes
                // "00441234567". index0 keeps the original count, so such numbers continue down
                // the two-zero path.
                if (index0 > 2) {
                    //去掉多余的前导0，防止000XXXXXXXXXX的情况
                    num_position = num_position.substring(index0 - 2);
                }
                // With no leading zero, "13812345678" becomes "008613812345678".
                if (index0 == 0) {
                    num_position = "0086" + num_position;
                    return num_position;
                } else {
                    //去掉号码的前导0
                    if (index0 == 1) {
                        // One leading zero is replaced by 0086: "013812345678" becomes
                        // "008613812345678".
                        num_position = "0086" + num_position.substring(1);
                        return num_position;
                    }

                    if (num_position.length() < 7) {
                        return "";
                    }

                    // After two zeros, a following 860 has its 0 removed: "00860138123456" becomes
                    // "0086138123456". Other two-zero numbers, such as "00441234567", are returned
                    // as they are.
                    if (num_position.getBytes()[2] == '8' && num_position.getBytes()[3] == '6' && num_position.getBytes()[4] == '0') {
                        num_position = "0086" + num_position.substring(5);//去掉错误的'860'前缀中多余的0
                        return num_position;
                    }

                    return num_position;
                }


            } else {
                // Four- or five-character results skip the digit check that longer ones get.
                return num_position;
            }
        }
    }

    /**
     * 号码格式化，超过11位时取后11位
     */
    public static String getAiliaoPhoneFormat(String phone) {
        String phoneNumber = "";
        if (phone == null || "".equals(phone)) {
            return "";
        }
        phoneNumber = phone;
        // Keeps the last 11 characters, which drops a country prefix from a mobile number:
        // "8613812345678" gives "13812345678".
        if (phoneNumber.length() > 11) {
            phoneNumber = phoneNumber.substring(phoneNumber.length() - 11);
        }
        return phoneNumber;
    }


    /*
         * 是否是手机号码
         */
    public static boolean isMobilePhoneNumber(String pnumber) {
        boolean flag = false;
        if (pnumber != null) {
            pnumber = pnumber.trim();

            //如果是+86 或者是  0086(+86)
            pnumber = StringUtil.ReplaceStr(pnumber, "-", "");
            pnumber = StringUtil.ReplaceStr(pnumber, "+", "");
            // The 86 test runs first, but "0086..." does not start with 86, so the else branch
            // still catches it.
            if (pnumber.startsWith("86")) {
                pnumber = pnumber.substring(2);
            } else if (pnumber.startsWith("0086")) {
                pnumber = pnumber.substring(4);
            }

            // Only the length and the two-character prefix are tested after prefix removal.
            if (pnumber.length() == 11) {
                if (pnumber.startsWith("13") || pnumber.startsWith("15")
                        || pnumber.startsWith("18") || pnumber.startsWith("14")
                        || pnumber.startsWith("17")) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    public static boolean CheckNumberIsPhoneNumber(String pnumber) {
        return CheckNumberIsPhoneNumber(pnumber, false);
    }

    /**
     * 检查号码是否是手机号码
     *
     * @param check_numerlcount 是否严格验证号码位数不少于11位
     * @return true 号码是手机号
     */
    public static boolean CheckNumberIsPhoneNumber(String pnumber, boolean check_numerlcount) {
        boolean result = false;
        // No country prefix is stripped, so "8613812345678" fails. Without check_numerlcount, a
        // short string such as "138" passes when Function.IsNumber accepts it.
        if (pnumber != null && !"".equals(pnumber) && Function.IsNumber(pnumber)
                && (pnumber.startsWith("13")
                || pnumber.startsWith("15")
                || pnumber.startsWith("18")
                || pnumber.startsWith("14")
                || pnumber.startsWith("17"))) {
            if (check_numerlcount) {
                if (pnumber.length() >= 11) {
                    result = true;
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 号码加-格式化
     */
    public static String formatPhoneNumber(String number) {
        String result = "";
        // Numbers starting with 1 are grouped 1-3-3-rest, so "13812345678" becomes
        // "1-381-234-5678". Other numbers are grouped 3-3-rest, so "01012345678" becomes
        // "010-123-45678". Shorter inputs get only as many dashes as they have groups, "" stays
        // "", and null is not accepted.
        if (number.startsWith("1")) {
            if (number.length() == 1) {
                result = number;
            } else if (number.length() > 1 && number.length() < 5) {
                result = number.substring(0, 1) + "-" + number.substring(1, number.length());
            } else if (number.length() >= 5 && number.length() < 8) {
                result = number.substring(0, 1) + "-" + number.substring(1, 4) + "-" + number.substring(4, number.length());
            } else if (number.length() >= 8) {
                result = number.substring(0, 1) + "-" + number.substring(1, 4) + "-" + number.substring(4, 7) + "-"
                        + number.substring(7, number.length());
            }
        } else {
            if (number.length() <= 3) {
                result = number;
            } else if (number.length() > 3 && number.length() < 7) {
                result = number.substring(0, 3) + "-" + number.substring(3, number.length());
            } else if (number.length() >= 7) {
                result = number.substring(0, 3) + "-" + number.substring(3, 6) + "-" + number.substring(6, number.length());
            }
        }
        return result;

    }
}
