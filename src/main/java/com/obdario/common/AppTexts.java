package com.obdario.common;

/**
 * GlobalState's texts (getTexts) under the name the live end screen uses.
 */
public class AppTexts extends GlobalState {
}
