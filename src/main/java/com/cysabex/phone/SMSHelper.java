package com.cysabex.phone;

public class SMSHelper {
}
