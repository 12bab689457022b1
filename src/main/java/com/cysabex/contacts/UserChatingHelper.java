package com.cysabex.contacts;

public class UserChatingHelper {
}
