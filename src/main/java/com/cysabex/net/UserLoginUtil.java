package com.cysabex.net;

public class UserLoginUtil {
}
