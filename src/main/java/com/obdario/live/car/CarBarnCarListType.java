/*
 * Gson TypeToken that captures the generic type LinkedList<LiveCar>, so Gson can deserialize a
 * JSON array into a linked list of cars.
 */
package com.obdario.live.car;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveCar;

import java.util.LinkedList;

/**
 * 车棚汽车列表类型
 */
class CarBarnCarListType extends TypeToken<LinkedList<LiveCar>>{
    CarBarnCarListType(CarBarnActivity activity) {
    }
}
