package com.jalreren.Receiver;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.cysabex.dal.DB_City;

/**
 * 重新导入城市表 (AppReceiver.loadCityDb, when the table has 2500 rows or fewer). The rows come from
 * the asset "citys": one row per line, each line the leading columns of DB_City.GetInsertCity
 * ('id','name',... without the closing quote). Without that asset nothing changes.
 */
class CityDbLoadThread extends Thread {
	final AppReceiver receiver;

	CityDbLoadThread(AppReceiver receiver, String name) {
		super(name);
		this.receiver = receiver;
	}

	@Override
	public void run() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					com.cysabex.init.AppSetting.ThisApplication.getAssets().open("citys"), "UTF-8"));
			DB_City.ClearCity();
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) DB_City.GetInsertCity(line.trim());
			}
		} catch (Exception e) {
			// no city data shipped
		} finally {
			if (reader != null) try { reader.close(); } catch (Exception e) { }
		}
	}
}
