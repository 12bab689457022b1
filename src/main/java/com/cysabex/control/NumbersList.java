package com.cysabex.control;

public class NumbersList {
}
