package com.milenex.tcp;

public class SSXXTT {
}
