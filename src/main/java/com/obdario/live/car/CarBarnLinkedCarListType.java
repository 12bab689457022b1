/*
 * Gson TypeToken for LinkedList<LiveCar>, used to turn a JSON array into a linked list of LiveCar
 * entries.
 */
package com.obdario.live.car;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveCar;

import java.util.LinkedList;

/**
 * 车棚汽车链表类型
 */
class CarBarnLinkedCarListType extends TypeToken<LinkedList<LiveCar>> {
    CarBarnLinkedCarListType(CarBarnActivity activity) {
    }
}
