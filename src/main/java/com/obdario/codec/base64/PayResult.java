package com.obdario.codec.base64;

/**
 * 支付宝支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	public String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				int start = part.indexOf("={") + 2;
				int end = part.lastIndexOf("}");
				if (start >= 2 && end >= start) {
					resultStatus = part.substring(start, end);
				}
			}
		}
	}
}
