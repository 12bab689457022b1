package com.jalreren.main.entity;

import com.jalreren.Container_Activity;

/**
 * Container_Activity for its own view tags (see ViewInstance.getViewInstanceClass).
 */
public class EntityTruthSelect extends Container_Activity {
}
