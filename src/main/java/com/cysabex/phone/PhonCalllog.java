package com.cysabex.phone;

public class PhonCalllog {
}
