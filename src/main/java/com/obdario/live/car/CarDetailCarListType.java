/*
 * Gson TypeToken capturing ArrayList<LiveCar>, letting a JSON array be parsed into an array list
 * of cars.
 */
package com.obdario.live.car;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveCar;

import java.util.ArrayList;

/**
 * 车详情汽车列表类型
 */
class CarDetailCarListType extends TypeToken<ArrayList<LiveCar>>{
    CarDetailCarListType(CarDetailActivity activity) {
    }
}
